/*
 * Shows the web page named by the url extra. It is titled by the title extra or, when that is
 * empty, by the page's own title. The screen plugs into BaseActivity's hooks: the layout id, view
 * setup with the WebView settings and clients, and page loading. Back, from either the key or the
 * title bar, steps back through the WebView history before it closes the screen, and the WebView
 * is destroyed with the activity.
 */
package com.normerel.shoppingguide.page.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseActivity;

/** The page of extra "url" under extra "title" (else the page's own title). */
public class WebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    private TextView tvTitle;
    private WebView webView;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * This screen uses no presenter.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_web_title);
        webView = (WebView) findViewById(R.id.web_view);
        // The activity itself is the click listener; see onClick.
        findViewById(R.id.tv_web_back).setOnClickListener(this);

        title = mIntent.getStringExtra(EXTRA_TITLE);
        tvTitle.setText(title);

        // JavaScript and DOM storage are turned on so that pages depending on scripts and local
        // storage work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link taps loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // title is the extra read in initView, so a non-empty extra is never replaced by
                // the page's title.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
    }

    @Override
    protected void loadPageData() {
        String url = mIntent.getStringExtra(EXTRA_URL);
        // An empty or missing url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void goBack() {
        // Example: after following two links, back steps through the page history twice before it
        // closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_web_back) {
            goBack();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
