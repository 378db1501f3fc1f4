/*
 * Shows a home web column in the view's WebView and maps page events onto the loading, error and
 * empty states. init must run before loadPage, because it enables JavaScript and installs the
 * client. The client's failed flag is reset when a page starts, and keeps onPageFinished from
 * hiding the error that onReceivedError already showed.
 */
package com.normerel.shoppingguide.page.index.home.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.page.index.home.HomeWebColumnView;
import com.normerel.shoppingguide.page.index.home.IndexHomeNewFragment;

/**
 * Shows the tab's page in its web view; a url without a scheme is one of the API's pages.
 */
public class HomeWebColumnPresenterImpl implements HomeWebColumnPresenter {

    private final HomeWebColumnView view;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so it only describes the current load.
     */
    private boolean failed;

    public HomeWebColumnPresenterImpl(HomeWebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        WebView webView = view.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                failed = false;
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                view.getSwipeLayout().setRefreshing(false);
                if (!failed) {
                    view.hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
                failed = true;
                view.getSwipeLayout().setRefreshing(false);
                view.showError(new Exception(description));
            }
        });
        view.getSwipeLayout().setRefreshEnabled(true);
    }

    @Override
    public void loadPage() {
        String url = view.getPageUrl();
        // An empty url, or the text "null", shows the empty state and loads nothing.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            view.getSwipeLayout().setRefreshing(false);
            view.showEmpty();
            return;
        }
        view.showLoading("");
        // A url without "://" is joined to the API base url, e.g. "h5/a" becomes
        // ApiClient.baseUrl() + "h5/a".
        view.getWebView().loadUrl(url.contains("://") ? url : ApiClient.baseUrl() + url);
    }

    @Override
    public void updateState() {
        // The float views are read from static getters of IndexHomeNewFragment and may be null.
        hide(IndexHomeNewFragment.getFloatBtn());
        hide(IndexHomeNewFragment.getDragFloatView());
    }

    private static void hide(View floatView) {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
