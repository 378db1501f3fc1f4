package com.normerel.shoppingguide.page.index.nine;

import android.content.Intent;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest {

    /** records the states the presenter shows */
    public static class Probe extends NineGatherGoodsListActivity {
        int empty, errors;

        @Override
        public void showEmpty() {
            super.showEmpty();
            empty++;
        }

        @Override
        public void showError(Throwable ex) {
            super.showError(ex);
            errors++;
        }
    }

    @BeforeClass
    public static void server() {
        ApiTestSupport.startServer();
    }

    @After
    public void restore() {
        ApiTestSupport.startServer();
    }

    static Probe open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Probe.class)
                .putExtra("intent_title", "9.9包邮").putExtra("intent_tag", tag);
        return Robolectric.buildActivity(Probe.class, intent).setup().get();
    }

    static int goods(Probe a) {
        return ((NormGoodsListAdapter) a.getRecyclerView().getAdapter()).getData().size();
    }

    @Test
    public void showsTitleAndGoodsOfTagPageByPage() {
        Probe a = open("free");
        ApiTestSupport.waitFor(() -> a.getRecyclerView().getAdapter() != null && goods(a) >= 10);
        assertEquals("9.9包邮", a.tvGoodsListTitle.getText().toString());
        a.getRecyclerView().scrollToPosition(goods(a) - 1);
        ApiTestSupport.waitFor(() -> goods(a) == 14);
        assertTrue(a.getTvFloatBtnNumTotal().getText().length() > 0);
        a.getSwipeToLoadLayout().setRefreshing(true);
        ApiTestSupport.waitFor(() -> goods(a) == 10);
        a.findViewById(R.id.linear_left_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tagWithoutGoodsShowsEmpty() {
        Probe a = open("soon");
        ApiTestSupport.waitFor(() -> a.empty == 1);
        assertEquals(0, a.errors);
    }

    @Test
    public void failureShowsError() {
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        Probe a = open("free");
        ApiTestSupport.waitFor(() -> a.errors == 1);
    }
}
