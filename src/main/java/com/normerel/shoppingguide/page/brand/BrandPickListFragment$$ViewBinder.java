/*
 * Butter Knife binder for BrandPickListFragment. It finds each view by resource id in the inflated
 * source, casts it to the type of the matching field, and writes it into the fragment's
 * package-visible fields. unbind nulls the same five fields, so the fragment no longer holds views
 * after its layout is torn down.
 */
package com.normerel.shoppingguide.page.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class BrandPickListFragment$$ViewBinder<T extends BrandPickListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference, reused for each lookup before its cast.
        View view;

        // findRequiredView throws when the id is absent, naming the quoted field in the message,
        // so a layout missing any of these ids fails at bind time.
        view = finder.findRequiredView(source, R.id.img_brand_bac,
                "field 'img_brand_bac'");
        target.img_brand_bac = finder.castView(view, R.id.img_brand_bac,
                "field 'img_brand_bac'");

        view = finder.findRequiredView(source, R.id.recycler_brand_bac,
                "field 'recycler_brand_bac'");

        
        target.recycler_brand_bac = finder.castView(view, R.id.recycler_brand_bac,
                "field 'recycler_brand_bac'");

        view = finder.findRequiredView(source, R.id.load_status_view,
                "field 'loadStatusView'");

        target.loadStatusView = finder.castView(view, R.id.load_status_view,
                "field 'loadStatusView'");

        view = finder.findRequiredView(source, R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'");

        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout,
                "field 'mSwipeToLoadLayout'");

        // recyclerList is bound from the swipe_target id, not an id named after the field.
        view = finder.findRequiredView(source, R.id.swipe_target,
                "field 'recyclerList'");

        target.recyclerList = finder.castView(view, R.id.swipe_target,
                "field 'recyclerList'");

    }

    /**
     * Must clear every field that bind set; a field added to bind but not here keeps its view
     * alive.
     */
    @Override
    public void unbind(T target) {
        target.img_brand_bac = null;
        target.recycler_brand_bac = null;
        target.loadStatusView = null;
        target.mSwipeToLoadLayout = null;
        target.recyclerList = null;
    }
}
