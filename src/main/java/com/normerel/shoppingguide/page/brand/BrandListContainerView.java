/*
 * Contract for a brand list screen that, on top of BaseListView, exposes its host activity,
 * container layout, swipe-to-load layout and recycler view to whoever drives it.
 */
package com.normerel.shoppingguide.page.brand;

import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.page.list.base.BaseListView;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;

public interface BrandListContainerView extends BaseListView {

    public BaseActivity getHostActivity();

    public LinearLayout getContainerLayout();

    public SwipeToLoadLayout getSwipeLayout();

    public BetterRecyclerView getRecyclerView();

}
