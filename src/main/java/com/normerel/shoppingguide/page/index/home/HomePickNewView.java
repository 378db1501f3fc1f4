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
 * View contract for the waterfall tab. Beyond the fragment's own views, it exposes title, snap-line
 * and floating-button views that the implementation takes from the parent home fragment, and the
 * parent's categoryPopShown flag.
 */
public interface HomePickNewView extends BaseListView {

    LinearLayout getTabBar();

    View getBannerBackground();
    View getNormalBackground();
    View getPickFixationBase1();
    View getPickFixationBase2();

    View getPickBackground();
    View getPickContentView();

    View getTopSnapLine();
    View getBottomSnapLine();
    RecyclerView getRecyclerView();
    SwipeToLoadLayout getSwipeLayout();
    boolean isCategoryPopShown();

    LinearLayout getDragFloatView();
    RelativeLayout getFloatBtn();
    LinearLayout getFloatBtnNumLayout();
    TextView getCurrentNumText();
    TextView getTotalNumText();
    LinearLayout getFloatToTopBtn();

    RelativeLayout getTitleFindLayout();
    TextView getTitleFindText();
    View getTitleFindIndicator();
    RelativeLayout getTitlePickedLayout();
    TextView getTitlePickedText();
    View getTitlePickedIndicator();

    StaggeredGridLayoutManager getLayoutManager();

    Activity getBaseActivity();
}
