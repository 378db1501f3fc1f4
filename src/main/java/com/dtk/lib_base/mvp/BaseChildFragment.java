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

/**
 * Tab of the start screen. onCreateView runs initView (inflates rootView), binds the views, then
 * initPresenter, initViews and initListener. The tab counts as visible while it is neither hidden
 * (onHiddenChanged) nor out of sight in a pager (setUserVisibleHint); becoming visible calls
 * onVisible, which runs lazyLoad. Subclasses set isPrepared in initViews and call lazyLoad, so
 * loading starts once the tab is both visible and prepared, in either order.
 */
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
        isVisible = getUserVisibleHint() && !isHidden();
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
        updateVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible(!hidden && getUserVisibleHint());
    }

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
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** Inflates the layout into rootView. */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Sets up the bound views; runs after initPresenter. */
    protected abstract void initViews();

    protected void initListener() {
    }

    public abstract void initPresenter();

    /** Loads the tab's data; called each time the tab becomes visible. */
    protected void lazyLoad() {
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** A new intent of the host activity (a push or a link) for this tab. */
    public abstract void handleIntent(Intent intent);
}
