/*
 * Binds HomePickNewFragment's annotated view fields to views in its inflated layout, and clears
 * them again. bind looks up each ID in source with findRequiredView, which fails with the quoted
 * field description if a view is missing, then casts it to the field's type through castView. The
 * three fields declared as plain View are assigned without a cast. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, and those calls route
 * to this binder.
 */
package com.normerel.shoppingguide.page.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app697216.R;

public class HomePickNewFragment$$ViewBinder<T extends HomePickNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_home_pick_bac, "field 'vHomePickBac'");
    target.vHomePickBac = view;
    view = finder.findRequiredView(source, R.id.tab_bar, "field 'tab_bar'");
    target.tab_bar = finder.castView(view, R.id.tab_bar, "field 'tab_bar'");
    view = finder.findRequiredView(source, R.id.load_status_view, "field 'loadStatusView'");
    target.loadStatusView = finder.castView(view, R.id.load_status_view, "field 'loadStatusView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    // recyclerNewsArrival takes the swipe_target ID, the same ID HomeWebColumnFragment's binder
    // uses for its web view, so the ID is shared across layouts rather than unique to this one.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'");
    target.recyclerNewsArrival = finder.castView(view, R.id.swipe_target, "field 'recyclerNewsArrival'");
    view = finder.findRequiredView(source, R.id.relative_home_title_find, "field 'relative_home_title_find'");
    target.relative_home_title_find = finder.castView(view, R.id.relative_home_title_find, "field 'relative_home_title_find'");
    view = finder.findRequiredView(source, R.id.tv_home_title_find, "field 'tv_home_title_find'");
    target.tv_home_title_find = finder.castView(view, R.id.tv_home_title_find, "field 'tv_home_title_find'");
    view = finder.findRequiredView(source, R.id.v_home_title_find, "field 'v_home_title_find'");
    target.v_home_title_find = view;
    view = finder.findRequiredView(source, R.id.relative_home_title_picked, "field 'relative_home_title_picked'");
    target.relative_home_title_picked = finder.castView(view, R.id.relative_home_title_picked, "field 'relative_home_title_picked'");
    view = finder.findRequiredView(source, R.id.tv_home_title_picked, "field 'tv_home_title_picked'");
    target.tv_home_title_picked = finder.castView(view, R.id.tv_home_title_picked, "field 'tv_home_title_picked'");
    view = finder.findRequiredView(source, R.id.v_home_title_picked, "field 'v_home_title_picked'");
    target.v_home_title_picked = view;
  }

  /**
   * Nulls every field that bind set, so the fragment drops its references to the destroyed view
   * hierarchy. After this, the fragment's null checks on loadStatusView turn later load-status
   * calls into no-ops.
   */
  @Override public void unbind(T target) {
    target.vHomePickBac = null;
    target.tab_bar = null;
    target.loadStatusView = null;
    target.mSwipeToLoadLayout = null;
    target.recyclerNewsArrival = null;
    target.relative_home_title_find = null;
    target.tv_home_title_find = null;
    target.v_home_title_find = null;
    target.relative_home_title_picked = null;
    target.tv_home_title_picked = null;
    target.v_home_title_picked = null;
  }
}
