/*
 * Tests the nine-gather screens: IndexNineNewFragment hosted through HomePickNewFragmentTest.host,
 * and NineGatherGoodsListActivity opened with title and tag extras. Probe overrides onLoadComplete
 * without calling the parent, only to count calls, so tests can wait for the first load and for a
 * refresh to finish. shownGoods finds the child page whose user-visible hint is set and reads its
 * adapter's data size, returning 0 until such a page has a list. restore restarts the server
 * before and after every test so that the failure test's address change does not carry over.
 */
package com.normerel.shoppingguide.page.index.nine;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.normerel.shoppingguide.page.index.home.HomePickNewFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    public static class Probe extends IndexNineNewFragment {
        /**
         * Number of onLoadComplete calls so far: 1 after the first load, 2 after a refresh.
         */
        int loaded;

        @Override
        public void onLoadComplete() {
            loaded++;
        }
    }

    @Before
    @After
    public void restore() {
        startServer();
    }

    static int shownGoods(Probe f) {
        for (Fragment page : f.getChildFragmentManager().getFragments()) {
            // Assumes every child fragment is a NineGoodsListFragment; a child of any other type
            // would throw here.
            NineGoodsListFragment p = (NineGoodsListFragment) page;
            // The recycler view is null until a page's view is created, so such pages are skipped.
            if (p.getUserVisibleHint() && p.getRecyclerView() != null) {
                return ((NormGoodsListAdapter) p.getRecyclerView().getAdapter()).getData().size();
            }
        }
        return 0;
    }

    @Test
    public void showsNavigationCategoriesAndGoods() {
        Probe f = host(new Probe());
        waitFor(() -> f.loaded == 1);
        assertEquals(4, f.getViewPager().getAdapter().getCount());
        waitFor(() -> shownGoods(f) == 10);

        // The first navigation item is expected to launch a screen with intent_tag free.
        f.getNavigationView().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("free", shadowOf(f.getActivity()).getNextStartedActivity().getStringExtra("intent_tag"));

        IntentDataBean bean = new IntentDataBean();
        bean.setUrl("nine?category=3");
        // A push whose url carries category=3 is expected to select pager page 2.
        f.handleIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertEquals(2, f.getViewPager().getCurrentItem());

        // A refresh leads to a second onLoadComplete call.
        f.getRefreshLayout().setRefreshing(true);
        waitFor(() -> f.loaded == 2);
    }

    @Test
    public void failureShowsError() {
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        Probe f = host(new Probe());
        // With the unreachable address, both the fragment and a separately opened list activity
        // must reach the error text.
        NineGatherGoodsListActivity a = open("free");
        waitFor(() -> shows(f.loadStatusView, R.string.widget_load_status_error)
                && shows(a.loadStatusView, R.string.widget_load_status_error));
    }

    static NineGatherGoodsListActivity open(String tag) {
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, new Intent()
                .putExtra("intent_title", "9.9包邮").putExtra("intent_tag", tag)).setup().get();
    }

    static int goods(NineGatherGoodsListActivity a) {
        return ((NormGoodsListAdapter) a.getRecyclerView().getAdapter()).getData().size();
    }

    @Test
    public void showsTitleAndGoodsOfTagPageByPage() {
        NineGatherGoodsListActivity a = open("free");
        waitFor(() -> a.getRecyclerView().getAdapter() != null && goods(a) >= 10);
        assertEquals("9.9包邮", a.tvGoodsListTitle.getText().toString());
        // The first page holds at least 10 goods; scrolling to the last one loads more until there
        // are 14. Refresh then brings the count back to 10, so refresh replaces the list rather
        // than adding to it.
        a.getRecyclerView().scrollToPosition(goods(a) - 1);
        waitFor(() -> goods(a) == 14);
        a.getSwipeToLoadLayout().setRefreshing(true);
        waitFor(() -> goods(a) == 10);
        a.findViewById(R.id.linear_left_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tagWithoutGoodsShowsEmpty() {
        // The soon tag is expected to have no goods, giving the empty state.
        NineGatherGoodsListActivity a = open("soon");
        waitFor(() -> shows(a.loadStatusView, R.string.widget_load_status_empty));
    }
}
