/*
 * Tests the home pick feed fragment and the web column fragment, each hosted in a bare
 * AppCompatActivity under Robolectric and backed by the API server that startServer runs. Each
 * test creates its fragment through host. It then waits on the goods adapter's data or on which
 * load-status text is on screen, which checks feed results, paging, the error state with retry,
 * and the empty state by what the user sees. restore runs before and after every test: it stops
 * the extra server the empty-feed test may start, then calls startServer again. The tests rely on
 * that call to point the client back at a working server after one of them changes api.base.url.
 * host, shows and next are public static and the other test classes reuse them.
 */
package com.normerel.shoppingguide.page.index.home;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.page.detail.GoodsDetailActivity;
import com.normerel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.*;
import java.util.*;

import standin.server.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomePickNewFragmentTest {

    /**
     * Set only by emptyFeedShowsEmpty and null otherwise, so restore stops it only after that
     * test.
     */
    private ApiStandInServer emptyServer;

    @Before
    @After
    public void restore() {
        if (emptyServer != null) emptyServer.stop();
        startServer();
    }

    /**
     * Builds a fresh activity through its whole lifecycle with setup(), then adds the fragment to
     * the content frame with commitNow. The fragment's view therefore exists on return, and
     * callers can query its views at once.
     */
    public static <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static HomePickNewFragment pick() {
        return host(HomePickNewFragment.newInstance("精选", "1", 0, ""));
    }

    private static List<NormGoodsBean> goods(HomePickNewFragment f) {
        // Reads the loaded goods list, not the adapter's item count. Any extra rows the adapter
        // adds are therefore not counted here.
        return ((NormGoodsListAdapter) f.getRecyclerView().getAdapter()).getData();
    }

    /**
     * Collects every view under root whose text matches the string resource. It passes only if one
     * of them is actually shown, meaning it and all its ancestors are visible, so a matching but
     * hidden view does not count.
     */
    public static boolean shows(View root, int text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, root.getContext().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    private static void next(Fragment f, Class<?> screen) {
        // getNextStartedActivity takes the oldest queued launch off the shadow's queue, so
        // successive calls check successive launches in order. With nothing queued it returns null
        // and the chained call fails.
        assertEquals(screen.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsFeedsAndOpensPages() {
        HomePickNewFragment f = pick();
        // Both parts must hold: the first page of 10 goods has arrived and the load-status overlay
        // is gone.
        waitFor(() -> goods(f).size() == 10 && f.loadStatusView.getVisibility() == View.GONE);
        ViewGroup entries = (ViewGroup) f.getView().findViewById(R.id.linear_home_pick_entries);
        waitFor(() -> entries.getChildCount() == 4);
        // Of the four entry views, the one at index 3 is expected to open the nine-gather list.
        entries.getChildAt(3).performClick();
        next(f, NineGatherGoodsListActivity.class);
        RecyclerView list = f.getRecyclerView();
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(f, GoodsDetailActivity.class);

        // Tapping the picked title reloads the feed. The test expects a 6-item result with a
        // different first title, which shows that the list was replaced rather than appended to.
        f.getTitlePickedLayout().performClick();
        waitFor(() -> goods(f).size() == 6 && goods(f).get(0).getTitle().equals("坚果礼盒 1.2kg"));
    }

    @Test
    public void pagesUntilTheEnd() {
        HomePickNewFragment f = pick();
        RecyclerView list = f.getRecyclerView();
        waitFor(() -> {
            // Scrolling to the last item on every poll is what triggers each next page. The wait
            // ends only when all 14 goods are loaded and the end-of-list text is visible.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return goods(f).size() == 14 && shows(list, R.string.load_end_no_more_goods);
        });
    }

    @Test
    public void failureShowsError() {
        // Loopback port 1 makes the request fail, which forces the error state; restore resets the
        // address afterwards.
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        HomePickNewFragment f = pick();
        waitFor(() -> shows(f.loadStatusView, R.string.widget_load_status_error));
        // Restarting the server before tapping retry lets the same fragment recover to the 10-good
        // first page.
        startServer();
        ArrayList<View> retry = new ArrayList<>();
        f.loadStatusView.findViewsWithText(retry, f.getString(R.string.widget_load_status_retry), View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        waitFor(() -> goods(f).size() == 10 && f.loadStatusView.getVisibility() == View.GONE);
    }

    @Test
    public void emptyFeedShowsEmpty() throws Exception {
        // Writes a data directory holding an empty pick_goods array and starts a second server
        // that reads it. The property is cleared once that server is started, so it stays unset
        // for the servers restore starts. The client is then pointed at this server's base URL.
        Path data = Files.createTempDirectory("pick");
        Files.write(data.resolve("pick.json"), "{\"pick_goods\": []}".getBytes("UTF-8"));
        System.setProperty("standin.data", data.toString());
        emptyServer = ApiStandInServer.start(0);
        System.clearProperty("standin.data");
        System.setProperty("api.base.url", emptyServer.baseUrl());
        HomePickNewFragment f = pick();
        waitFor(() -> shows(f.loadStatusView, R.string.widget_load_status_empty));
    }

    @Test
    public void loadsPageRefreshesAndShowsEmptyWithoutUrl() {
        // The column URL is the client base URL with the relative path appended. The loading text
        // stays until onPageFinished is delivered by hand through the shadow's client.
        HomeWebColumnFragment f = host(HomeWebColumnFragment.newInstance("女装", "web/column-1", 1));
        ShadowWebView web = shadowOf(f.getWebView());
        assertEquals(ApiClient.baseUrl() + "web/column-1", web.getLastLoadedUrl());
        assertTrue(shows(f.loadStatusView, R.string.widget_load_status_loading));
        web.getWebViewClient().onPageFinished(f.getWebView(), web.getLastLoadedUrl());
        assertEquals(View.GONE, f.loadStatusView.getVisibility());
        web.performSuccessfulPageLoadClientCallbacks();

        // Starting a refresh shifts the web view down and shows the loading text again. The wait
        // then expects the overlay to hide and the offset to return to 0.
        f.getSwipeLayout().setRefreshing(true);
        assertTrue(f.getWebView().getTranslationY() > 0);
        assertTrue(shows(f.loadStatusView, R.string.widget_load_status_loading));
        waitFor(() -> f.loadStatusView.getVisibility() == View.GONE && f.getWebView().getTranslationY() == 0f);

        // With a null path nothing is loaded and the fragment goes straight to the empty state.
        HomeWebColumnFragment none = host(HomeWebColumnFragment.newInstance("空", null, 2));
        assertNull(shadowOf(none.getWebView()).getLastLoadedUrl());
        assertTrue(shows(none.loadStatusView, R.string.widget_load_status_empty));
    }
}
