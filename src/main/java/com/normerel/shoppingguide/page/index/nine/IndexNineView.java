/*
 * Gives IndexNinePresenter the host activity, the child fragment manager, and the navigation grid,
 * tab layout, pager, app bar and refresh layout it fills. It is told through onLoadComplete only
 * when a load produced at least one category. It also takes BaseListView's loading, empty and
 * error states.
 */
package com.normerel.shoppingguide.page.index.nine;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.normerel.shoppingguide.page.list.base.BaseListView;

/**
 * 首页 9.9 的视图
 */
public interface IndexNineView extends BaseListView {

    FragmentActivity getActivity();

    FragmentManager getChildFragmentManager();

    RecyclerView getNavigationView();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    SwipeToLoadLayout getRefreshLayout();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    /** 导航与分类都已显示 */
    void onLoadComplete();
}
