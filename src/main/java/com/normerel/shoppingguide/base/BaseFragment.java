package com.normerel.shoppingguide.base;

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
 * Page of a pager that loads lazily. onCreateView runs inflateView (sets mRootView), binds the
 * views, then initPresenter and initViews. A page loads when it is both shown (isVisible, from
 * setUserVisibleHint) and prepared (isPrepared, set by the subclass in initViews), in either
 * order: initViews calls loadData itself, and becoming visible calls onVisible, which calls
 * loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Activity mActivity;
    protected boolean isVisible;
    protected boolean isPrepared;
    /** true once initViews has run */
    protected boolean isInitialized;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isVisible = getUserVisibleHint();
        inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mRootView);
        initPresenter();
        initViews();
        isInitialized = true;
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            restoreArguments();
            onVisible();
        } else {
            isVisible = false;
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
        mActivity = null;
    }

    /** Inflates the layout into mRootView. */
    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Sets up the bound views; runs after initPresenter. */
    protected abstract void initViews();

    /** Loads the page's data once it is visible and prepared. */
    protected abstract void loadData();

    public abstract void initPresenter();

    /** A new intent of the host activity (a push or a link) for this page. */
    public abstract void onNewIntent(Intent intent);

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }

    /**
     * Runs each time the page is shown, before onVisible: subclasses read lost fields back from
     * getArguments().
     */
    protected void restoreArguments() {
    }
}
