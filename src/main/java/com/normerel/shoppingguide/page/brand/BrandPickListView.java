/*
 * Callbacks a brand pick list screen exposes to its presenter: the list, header image and header
 * recycler, the swipe layout, the page arguments, stat route and image URL, and the current
 * activity.
 */
package com.normerel.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.page.list.base.BaseListView;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;

public interface BrandPickListView extends BaseListView {

    BetterRecyclerView getRecyclerList();

    int getPageId();

    String getPageName();

    String getPageParam1();

    String getPageParam2();

    String getPageStatName();

    ImageView getBrandBacImage();

    RecyclerView getBrandBacRecycler();

    SwipeToLoadLayout getSwipeLayout();

    String getPageUrl();

    Activity getCurrentActivity();
}
