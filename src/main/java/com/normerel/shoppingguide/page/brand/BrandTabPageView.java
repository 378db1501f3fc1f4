/*
 * Contract for a tabbed brand page, exposing its tab layout, view pager, title text and image view
 * on top of BaseListView.
 */
package com.normerel.shoppingguide.page.brand;

import android.widget.ImageView;
import android.widget.TextView;

import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.page.list.base.BaseListView;
import com.normerel.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_view.tablayout.CustomTabLayout;

public interface BrandTabPageView extends BaseListView {

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getImageView();

    /**
     * Returns the host activity as a BaseActivity.
     */
    BaseActivity getBaseActivity();

}
