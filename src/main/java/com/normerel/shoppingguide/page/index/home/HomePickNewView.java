package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.page.list.base.BaseListView;

/**
 * View contract for the waterfall tab. Beyond the fragment's own views, it exposes title, mask and
 * floating-button views that the implementation takes from the parent home fragment. isHomeVisible
 * returns the parent's categoryPopShown flag.
 */
public interface HomePickNewView extends BaseListView {

    LinearLayout getTabBar();

    View getHomeTitleBar();
    View getHomeTitleBackground();
    View getHomeTitleIndicator();
    View getHomeTitleDivider();

    View getPickBackground();
    View getPickContentView();

    View getHomeMaskView();
    View getHomeMaskBar();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    boolean isHomeVisible();

    LinearLayout getHomeTabLayout();
    RelativeLayout getHomeTabRelative();
    LinearLayout getHomeBottomBar();
    TextView getHomeTabText();
    TextView getHomeTabLabel();
    LinearLayout getHomeTabStrip();

    RelativeLayout getTitleFindLayout();
    TextView getTitleFindText();
    View getTitleFindIndicator();
    RelativeLayout getTitlePickedLayout();
    TextView getTitlePickedText();
    View getTitlePickedIndicator();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getBaseActivity();
}
