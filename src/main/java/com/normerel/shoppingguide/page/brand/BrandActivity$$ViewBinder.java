/*
 * Binds each annotated view field of the brand page to its view from the layout, and clears those
 * fields again. bind looks up every id with findRequiredView, so a missing view fails the bind.
 * castView then converts the view to the field's type, and unbind sets the same seven fields to
 * null.
 */
package com.normerel.shoppingguide.page.brand;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app697216.R;

public class BrandActivity$$ViewBinder<T extends com.normerel.shoppingguide.page.brand.BrandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. The quoted field description only goes into the
        // error text when a view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
        target.llTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'llTitleBar'");
        view = finder.findRequiredView(source, R.id.linear_left_back, "field 'linear_left_back'");
        target.linear_left_back = finder.castView(view, R.id.linear_left_back, "field 'linear_left_back'");
        view = finder.findRequiredView(source, R.id.linear_brand_top_base, "field 'linear_brand_top_base'");
        target.linear_brand_top_base = finder.castView(view, R.id.linear_brand_top_base, "field 'linear_brand_top_base'");
        view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
        target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
        view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
        target.tab = finder.castView(view, R.id.tab, "field 'tab'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.img_top_bar, "field 'img_top_bar'");
        target.img_top_bar = finder.castView(view, R.id.img_top_bar, "field 'img_top_bar'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind set, so nothing else on the activity is touched.
        target.llTitleBar = null;
        target.linear_left_back = null;
        target.linear_brand_top_base = null;
        target.loadStatusView = null;
        target.tab = null;
        target.tv_title = null;
        target.img_top_bar = null;
    }
}
