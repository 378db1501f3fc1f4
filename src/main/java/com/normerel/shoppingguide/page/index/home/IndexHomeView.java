/*
 * Contract through which IndexHomePresenter reaches the home screen: the search hint, the sign-in
 * and message badges, the category pager, tab layout and popup grid, the float ad views, and the
 * host activity and fragment.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normerel.shoppingguide.widget.HackyViewPager;
import com.normerel.shoppingguide.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 首页视图契约 (IndexHomeNewFragment)
 */
public interface IndexHomeView {

    TextView getSearchRecommendText();

    RelativeLayout getSignBase();

    LinearLayout getNotSignBase();

    LinearLayout getSignLayout();

    View getPlaceholderView();

    LinearLayout getMsgBase();

    View getMsgPoint();

    LinearLayout getStrategyBaseLayout();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    Fragment getHostFragment();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getPopGrid();

    LinearLayout getFloatBaseLayout();

    LinearLayout getFloatCloseLayout();

    SuperDraweeView getFloatContentView();

    /**
     * IndexHomePresenter.showTabs calls this as its last step, after the pager and the tab layout
     * were given the new tabs.
     */
    void resetOverlay();
}
