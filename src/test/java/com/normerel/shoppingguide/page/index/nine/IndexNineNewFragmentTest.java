package com.normerel.shoppingguide.page.index.nine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dtk.lib_base.entity.IntentDataBean;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    /** records the states the presenter shows */
    public static class Probe extends IndexNineNewFragment {
        int loaded, errors;

        @Override
        public void onLoadComplete() {
            loaded++;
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

    static Probe host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Probe f = new Probe();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    static int shownGoods(Probe f) {
        for (Fragment page : f.getChildFragmentManager().getFragments()) {
            NineGoodsListFragment p = (NineGoodsListFragment) page;
            if (p.getUserVisibleHint() && p.getRecyclerView() != null) {
                return ((NormGoodsListAdapter) p.getRecyclerView().getAdapter()).getData().size();
            }
        }
        return 0;
    }

    @Test
    public void showsNavigationCategoriesAndGoods() {
        Probe f = host();
        ApiTestSupport.waitFor(() -> f.loaded == 1);
        assertEquals(4, f.getNavigationView().getAdapter().getItemCount());
        assertEquals(4, f.getViewPager().getAdapter().getCount());
        ApiTestSupport.waitFor(() -> shownGoods(f) == 10);

        f.getNavigationView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("free", next.getStringExtra("intent_tag"));

        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("nine?category=3");
        f.handleIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(2, f.getViewPager().getCurrentItem());

        f.getRefreshLayout().setRefreshing(true);
        ApiTestSupport.waitFor(() -> f.loaded == 2);
    }

    @Test
    public void failureShowsError() {
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        Probe f = host();
        ApiTestSupport.waitFor(() -> f.errors == 1);
    }
}
