/*
 * Base pager fragment whose onCreateView inflates through the subclass into mRootView, binds
 * views, creates the presenter, runs initViews and then marks the fragment initialized. Visibility
 * comes only from the pager's hint: each true hint restores arguments and calls onVisible, which
 * calls loadData, and each false hint calls onInvisible. Unlike BaseChildFragment, repeated hints
 * are not filtered, so loadData runs every time the page is shown.
 */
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

/** Pager page that loads once both visible and prepared (set by the subclass in initViews). */
public abstract class BaseFragment extends Fragment {

    protected View mRootView;
    protected Activity mActivity;
    protected boolean isVisible;
    protected boolean isPrepared;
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
        // Only records the hint; loading starts from setUserVisibleHint.
        isVisible = getUserVisibleHint();
        // inflateView must set mRootView, because the binding on the next line uses it.
        inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, mRootView);
        initPresenter();
        initViews();
        // Stays true after onDestroyView, where only isPrepared is reset.
        isInitialized = true;
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            // Runs before onVisible so that loadData sees the restored fields.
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

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void loadData();

    public abstract void initPresenter();

    /** A new intent of the host activity (a push or a link). */
    public abstract void onNewIntent(Intent intent);

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {
    }

    /** Before onVisible: subclasses read lost fields back from getArguments(). */
    protected void restoreArguments() {
    }
}
