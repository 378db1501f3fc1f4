package com.normerel.shoppingguide.page.index.home;

import static com.normerel.shoppingguide.page.index.home.HomePickNewFragmentTest.host;

import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PickDebugTmpTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " shown=" + v.isShown() + (v instanceof TextView ? " text=" + ((TextView) v).getText() : "") + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void debug() throws Exception {
        ApiTestSupport.startServer();
        String url = ApiClient.baseUrl() + "api/pick_goods?feed=find&page=1";
        System.out.println("URL " + url);
        System.out.println(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().substring(0, 200));
        HomePickNewFragment f = host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
        for (int i = 0; i < 40; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("adapter " + f.getRecyclerView().getAdapter() + " count " + (f.getRecyclerView().getAdapter() == null ? -1 : f.getRecyclerView().getAdapter().getItemCount()));
        dump(f.getView(), "");
    }
}
