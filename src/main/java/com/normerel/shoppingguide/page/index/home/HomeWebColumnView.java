/*
 * Declares what HomeWebColumnFragment gives its presenter: the swipe-to-load container, the web
 * view, the page URL and the hosting Activity.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.page.index.home.view.ExtendedWebView;
import com.normerel.shoppingguide.page.list.base.BaseListView;

public interface HomeWebColumnView extends BaseListView {

    SwipeToLoadLayout getSwipeLayout();
    ExtendedWebView getWebView();
    String getPageUrl();

    Activity getBaseActivity();
}
