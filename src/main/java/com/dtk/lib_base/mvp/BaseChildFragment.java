/*
 * Base tab fragment that treats itself as on screen only when the user-visible hint is set and it
 * is not hidden. It calls onVisible or onInvisible only when that combined value changes.
 * onCreateView builds the tab in a fixed order: subclass inflation into rootView, view binding,
 * presenter, views, then listeners. By default onVisible runs lazyLoad, so loading happens on each
 * change to visible. New intents of the host activity reach the tab through handleIntent.
 */
package com.dtk.lib_base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/** Tab of the start screen; lazyLoad runs once the tab is both visible and prepared. */
public abstract class BaseChildFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    protected boolean isVisible;
    protected boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Seeds the state without firing onVisible, so a tab already visible at creation does not
        // load from here; only a later change does.
        isVisible = getUserVisibleHint() && !isHidden();
        // initView must assign rootView, because the binding on the next line uses it.
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initPresenter();
        initViews();
        initListener();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager hint counts only while the tab is not hidden by a fragment transaction.
        updateVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && getUserVisibleHint());
    }

    /**
     * Acts only on a real change: if the hint and the hidden state both report visible, lazyLoad
     * runs once, not twice.
     */
    private void updateVisible(boolean visible) {
        if (visible == isVisible) {
            return;
        }
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone, so isPrepared must be set again before any load writes into new
        // views.
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    protected void initListener() {
    }

    public abstract void initPresenter();

    protected void lazyLoad() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** A new intent of the host activity (a push or a link). */
    public abstract void handleIntent(Intent intent);
}
