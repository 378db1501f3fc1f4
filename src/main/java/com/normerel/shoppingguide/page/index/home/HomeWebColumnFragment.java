/*
 * Shows a web page as a home-page tab inside a pull-to-refresh container, with
 * HomeWebColumnPresenterImpl doing the page work. newInstance stores the URL in arguments, and
 * initViews reads it back, calls presenter.init and then attempts the first load. On each gated
 * pass, loadData refreshes the presenter's state and hides the parent's floating views, but asks
 * the presenter to load the page only the first time. Pulling to refresh loads the page again,
 * while the error view's retry reloads the web view directly.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.index.home.presenter.HomeWebColumnPresenter;
import com.normerel.shoppingguide.page.index.home.presenter.HomeWebColumnPresenterImpl;
import com.normerel.shoppingguide.page.index.home.view.ExtendedWebView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

public class HomeWebColumnFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HomeWebColumnView {

    @Bind(R.id.swipe_target) ExtendedWebView webviewColumn;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.load_status_view) LoadStatusView loadStatusView;

    private HomeWebColumnPresenter presenter;
    private boolean dataLoaded = false;
    String pageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static HomeWebColumnFragment newInstance(String pageName, String pageUrl, int pageIndex) {
        Bundle args = new Bundle();
        // Concatenating with an empty string turns a null name or URL into the text "null", so
        // these arguments are never stored as null.
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + pageUrl);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, updateState runs only when the presenter exists and the tab is visible,
        // matching the visibility rule in loadData.
        if ( presenter != null && isVisible ){
            presenter.updateState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            // The parent's floating views are hidden on every visible load. Exceptions, such as
            // when IndexHomeNewFragment's static views are null, are swallowed so the page load
            // below still runs.
            try {
                presenter.updateState();
                IndexHomeNewFragment.getDragFloatView().setVisibility(View.GONE);
                IndexHomeNewFragment.getFloatBtn().setVisibility(View.GONE);
            } catch (Exception e) {
            }
            // dataLoaded is set only after loadPage returns, so later visible passes only refresh
            // state; onRefresh ignores this flag.
            if (!dataLoaded) {
                presenter.loadPage();
                dataLoaded = true;
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initViews() {
        initRetryListener();

        try {
            // pageUrl is read before presenter.init and the first loadData, so getPageUrl already
            // returns it by then; if the read fails, pageUrl stays null.
            pageUrl = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }

        mSwipeToLoadLayout.setOnRefreshListener(this);

        presenter.init();

        // isPrepared must be true before loadData, whose gate also needs isVisible.
        isPrepared = true;
        loadData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        presenter = new HomeWebColumnPresenterImpl(this);
    }

    @Override
    public Activity getBaseActivity() {
        return mActivity;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onRefresh() {
        presenter.loadPage();
    }

    @Override
    public void showLoading(String message) {
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            // Retry reloads the web view itself rather than calling presenter.loadPage as
            // onRefresh does.
            loadStatusView.setRetryClickListener(v -> {
                webviewColumn.reload();
            });
        }
    }


}
