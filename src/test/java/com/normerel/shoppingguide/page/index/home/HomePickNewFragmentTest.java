package com.normerel.shoppingguide.page.index.home;

import static com.normerel.shoppingguide.ApiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.page.detail.GoodsDetailActivity;
import com.normerel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePickNewFragmentTest {

    private ApiStandInServer emptyServer;

    @Before
    public void setUp() {
        ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (emptyServer != null) {
            emptyServer.stop();
        }
        ApiTestSupport.startServer();
    }

    static <F extends android.support.v4.app.Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static List<NormGoodsBean> goods(HomePickNewFragment f) {
        return ((NormGoodsListAdapter) f.getRecyclerView().getAdapter()).getData();
    }

    /** Whether a shown text view under root reads the string. */
    static boolean shows(View root, int text) {
        if (root instanceof TextView && root.isShown()
                && ((TextView) root).getText().toString().equals(root.getContext().getString(text))) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsFeedsAndOpensPages() {
        HomePickNewFragment f = host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
        waitFor(() -> goods(f).size() == 10 && f.loadStatusView.getVisibility() == View.GONE);
        assertEquals("保温杯 316不锈钢 500ml", goods(f).get(0).getTitle());

        ViewGroup entries = (ViewGroup) f.getView().findViewById(R.id.linear_home_pick_entries);
        waitFor(() -> entries.getChildCount() == 4);
        entries.getChildAt(3).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9.9包邮", next.getStringExtra("intent_title"));

        RecyclerView list = f.getRecyclerView();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());

        f.getTitlePickedLayout().performClick();
        waitFor(() -> goods(f).size() == 6 && goods(f).get(0).getTitle().equals("坚果礼盒 1.2kg"));
        assertEquals(View.VISIBLE, f.getTitlePickedIndicator().getVisibility());
        assertEquals(View.INVISIBLE, f.getTitleFindIndicator().getVisibility());
    }

    @Test
    public void pagesUntilTheEnd() {
        HomePickNewFragment f = host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
        RecyclerView list = f.getRecyclerView();
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return goods(f).size() == 14 && shows(list, R.string.load_end_no_more_goods);
        });
    }

    @Test
    public void failureShowsError() {
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        HomePickNewFragment f = host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
        waitFor(() -> shows(f.loadStatusView, R.string.widget_load_status_error));
        ApiTestSupport.startServer();
        java.util.ArrayList<View> retry = new java.util.ArrayList<>();
        f.loadStatusView.findViewsWithText(retry, f.getString(R.string.widget_load_status_retry), View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        waitFor(() -> goods(f).size() == 10 && f.loadStatusView.getVisibility() == View.GONE);
    }

    @Test
    public void emptyFeedShowsEmpty() throws Exception {
        File data = Files.createTempDirectory("pick").toFile();
        Files.write(new File(data, "pick.json").toPath(), "{\"pick_goods\": []}".getBytes("UTF-8"));
        System.setProperty("standin.data", data.getPath());
        emptyServer = ApiStandInServer.start(0);
        System.clearProperty("standin.data");
        System.setProperty("api.base.url", emptyServer.baseUrl());
        HomePickNewFragment f = host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
        waitFor(() -> shows(f.loadStatusView, R.string.widget_load_status_empty));
    }
}
