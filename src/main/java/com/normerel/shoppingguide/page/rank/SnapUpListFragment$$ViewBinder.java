/*
 * Generated-style binder that finds the fragment's three view fields by id in the given source
 * when bound and clears them on unbind.
 */
package com.normerel.shoppingguide.page.rank;


import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app697216.R;

/**
 * The type bound keeps the field writes checked at compile time for the fragment and any subclass.
 */
public class SnapUpListFragment$$ViewBinder<T extends SnapUpListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.loadStatusView = finder.castView(finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'"), R.id.load_status_view, "field 'loadStatusView'");
        target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        // The field name differs from the id: the list is looked up under the swipe target id.
        target.recyclerGoodsList = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerGoodsList'"), R.id.swipe_target, "field 'recyclerGoodsList'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the view hierarchy be released while the fragment instance lives
        // on.
        target.loadStatusView = null;
        target.swipeToLoadLayout = null;
        target.recyclerGoodsList = null;
    }
}
