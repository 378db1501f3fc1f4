package com.normerel.shoppingguide.page.index.home;

import static com.normerel.shoppingguide.ApiTestSupport.waitFor;
import static com.normerel.shoppingguide.page.index.home.HomePickNewFragmentTest.host;
import static com.normerel.shoppingguide.page.index.home.HomePickNewFragmentTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class HomeWebColumnFragmentTest {

    @Test
    public void loadsPageRefreshesAndShowsEmptyWithoutUrl() throws Exception {
        ApiTestSupport.startServer();
        HomeWebColumnFragment f = host(HomeWebColumnFragment.newInstance("女装", "web/column-1", 1));
        ShadowWebView web = shadowOf(f.getWebView());
        String url = ApiClient.baseUrl() + "web/column-1";
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("column-1"));
        assertTrue(shows(f.loadStatusView, R.string.widget_load_status_loading));
        web.getWebViewClient().onPageFinished(f.getWebView(), url);
        assertEquals(View.GONE, f.loadStatusView.getVisibility());

        web.performSuccessfulPageLoadClientCallbacks();
        f.getSwipeLayout().setRefreshing(true);
        assertTrue(f.getWebView().getTranslationY() > 0);
        assertTrue(shows(f.loadStatusView, R.string.widget_load_status_loading));
        waitFor(() -> f.loadStatusView.getVisibility() == View.GONE && f.getWebView().getTranslationY() == 0f);

        HomeWebColumnFragment none = host(HomeWebColumnFragment.newInstance("空", null, 2));
        assertNull(shadowOf(none.getWebView()).getLastLoadedUrl());
        assertTrue(shows(none.loadStatusView, R.string.widget_load_status_empty));
    }
}
