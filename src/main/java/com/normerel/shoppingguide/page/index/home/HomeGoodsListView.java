/*
 * Declares the view contract for a goods-list screen. On top of BaseListView, it hands out the
 * recycler view and its grid layout manager, the swipe-to-load container, the order-by widget, and
 * the title, tab, sub-tab and footer views. It also provides the page name, id and statistics
 * source strings and the hosting Activity. Only accessors are declared here.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.page.list.base.BaseListView;
import com.normerel.shoppingguide.widget.GoodsListOrderByView;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;

public interface HomeGoodsListView extends BaseListView {
    BetterRecyclerView getBetterRecyclerView();

    String getPageName();

    String getPageId();

    String getPageFromStat();

    View getTopBar();

    View getTopShadow();

    GoodsListOrderByView getOrderByView();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGridLayoutManager();

    LinearLayout getTabBar();

    RelativeLayout getTitleLayout();

    LinearLayout getSubTabBar();

    TextView getTitleText();

    TextView getSubTitleText();

    LinearLayout getFooterLayout();

    Activity getBaseActivity();
}
