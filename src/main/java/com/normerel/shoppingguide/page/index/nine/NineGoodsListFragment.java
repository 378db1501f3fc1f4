/*
 * Shows one 9.9 category's goods as a pager page and leaves the list logic to
 * NineGatherGoodsPresenter. newInstance stores the category id under "intent_category".
 * getPageIntent wraps the arguments in an Intent, so the presenter reads the id the same way it
 * reads a gather page's extras. initViews binds the views, lets the presenter set up the list and
 * then tries the first load. The presenter adds its requests to this fragment's disposables, which
 * onDestroyView clears.
 */
package com.normerel.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.index.nine.presenter.NineGatherGoodsContract;
import com.normerel.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;

import io.reactivex.disposables.CompositeDisposable;

/** A 9.9 pager page; the float buttons are IndexNineNewFragment's. */
public class NineGoodsListFragment extends BaseFragment implements NineGatherGoodsView {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private NineGatherGoodsContract presenter;
    private RecyclerView recyclerView;
    private LoadStatusView loadStatusView;
    /**
     * Reset to false in initViews so a recreated view loads its goods again, and set before the
     * request so repeated loadData calls send only one.
     */
    private boolean loaded;

    public static NineGoodsListFragment newInstance(String categoryId) {
        Bundle args = new Bundle();
        args.putString("intent_category", categoryId);
        NineGoodsListFragment fragment = new NineGoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_nine_goods_list, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsPresenter(this);
    }

    @Override
    protected void initViews() {
        recyclerView = mRootView.findViewById(R.id.recycler_nine_goods);
        loadStatusView = mRootView.findViewById(R.id.load_status_view);
        // Must follow the findViewById calls, because init reads getRecyclerView to attach the
        // layout manager, adapter and scroll listener.
        presenter.init();
        initRetryListener();
        loaded = false;
        isPrepared = true;
        // A page that is not yet visible or prepared does nothing here and waits for a later
        // loadData call.
        loadData();
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared && !loaded) {
            loaded = true;
            presenter.loadData(70004);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        recyclerView = null;
        loadStatusView = null;
        super.onDestroyView();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public Intent getPageIntent() {
        // intent_tag is absent from the arguments, so getStringExtra gives the presenter a null
        // tag and it asks for goods by category.
        return new Intent().putExtras(getArguments());
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        // With no refresh layout, the presenter's stopRefresh does nothing.
        return null;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        // Every page returns the same static buttons, so the page scrolled last decides what they
        // show; the presenter's updateFloatButtons returns early while this is null.
        return IndexNineNewFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexNineNewFragment.getLinearFloatBtnNum();
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return IndexNineNewFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return IndexNineNewFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexNineNewFragment.getLinearFloatBtnToTop();
    }

    @Override
    public void showLoading(String page) {
        // These null checks cover presenter calls made after onDestroyView has dropped
        // loadStatusView.
        if (loadStatusView != null) loadStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable ex) {
        if (loadStatusView != null) loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) loadStatusView.showEmpty();
    }

    @Override
    public void initRetryListener() {
        // Runs once from initViews after loadStatusView is found; a retry reloads page 1 with code
        // 70002.
        loadStatusView.setRetryClickListener(v -> presenter.loadData(70002));
    }
}
