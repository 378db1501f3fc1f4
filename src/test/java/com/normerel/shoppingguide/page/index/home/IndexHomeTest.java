/*
 * Tests the home screen inside the real IndexActivity. It covers the pager of channel tabs, the
 * rotating recommended search word, the floating ad, the sign-in and message entries that follow
 * login, the category popup, and push intents delivered through newIntent. start takes the
 * activity through setup, finds the home fragment by its tag and waits until the pager has an
 * adapter and the first search word is shown, so every test begins from loaded data. next consumes
 * started-activity intents in launch order and returns each one so its extras can be checked.
 */
package com.normerel.shoppingguide.page.index.home;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.page.index.aindex.IndexActivity;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.page.search.SearchResultActivity;
import com.normerel.shoppingguide.page.web.WebViewActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {
    /**
     * Kept so tests can pause, stop, resume and deliver new intents to the same activity.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    @Before
    public void start() {
        startServer();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        home = (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        waitFor(() -> home.getViewPager().getAdapter() != null && "保温杯".equals(word()));
    }

    private int page() {
        return home.getViewPager().getCurrentItem();
    }

    private String word() {
        return home.getSearchRecommendText().getText().toString();
    }

    private Intent next(Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private void push(int type, String url) {
        IntentDataBean bean = new IntentDataBean();
        bean.setType(type);
        bean.setUrl(url);
        // Builds a push-style intent: INTENT_FROM_TYPE is push and the bean carries the caller's
        // type and url. newIntent delivers it to the running activity instead of creating a new
        // one.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
    }

    @Test
    public void homeShowsTabsSearchWordAndFloatAd() {
        // Child 0 of the tab layout is treated as the strip holding the tabs; clicking its third
        // tab should move the pager to index 2, and the fixed pick button then returns it to 0.
        assertEquals(4, home.getViewPager().getAdapter().getCount());
        ((ViewGroup) home.getTabLayout().getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, page());
        activity.findViewById(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, page());

        // Idling 4 seconds of main-looper time advances the rotation to the second word. After
        // pause, 8 more seconds leave the word unchanged, so rotation only runs while the activity
        // is resumed.
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertEquals("毛衣", word());
        controller.pause();
        ShadowLooper.idleMainLooper(8, SECONDS);
        assertEquals("毛衣", word());
        controller.resume();
        ((View) home.getSearchRecommendText().getParent()).performClick();
        assertEquals("毛衣", next(SearchResultActivity.class).getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
        // Refreshing the pick tab resets the rotation to the first word. The next wait idles 4
        // seconds at a time until the second word comes back.
        pick().onRefresh();
        waitFor(() -> "保温杯".equals(word()));
        waitFor(() -> {
            ShadowLooper.idleMainLooper(4, SECONDS);
            return "毛衣".equals(word());
        });

        waitFor(() -> home.getFloatBaseLayout().getVisibility() == View.VISIBLE);
        // After a full pause, stop, start and resume cycle, the draggable float view is still
        // expected on screen.
        controller.pause().stop().start().resume();
        assertTrue(IndexHomeNewFragment.getDragFloatView().isShown());
        home.getFloatContentView().performClick();
        next(WebViewActivity.class);
        home.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, home.getFloatBaseLayout().getVisibility());
        // Switching to the nine tab is expected to hide the home fragment rather than keep it
        // visible.
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        waitFor(home::isHidden);
    }

    private HomePickNewFragment pick() {
        // The test relies on getItem(0) returning the attached pick fragment, because it reads
        // that fragment's live list and calls onRefresh on it.
        return (HomePickNewFragment) ((android.support.v4.app.FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(0);
    }

    @Test
    public void pickTabEndKeepsTitleBackgroundAndCountWithinTotal() {
        RecyclerView list = pick().getRecyclerView();
        View normal = IndexHomeNewFragment.getNormalBackground();
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 15;
        });
        // Position 14 is the last of 15 items. The counter then reads 14, and the normal title
        // background stays shown at full opacity.
        list.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        assertEquals("14", IndexHomeNewFragment.getCurrentNumText().getText().toString());
        assertTrue(normal.isShown() && normal.getAlpha() == 1f);
    }

    @Test
    public void signAndMessageFollowLogin() {
        // While logged out, both the sign-in and message entries lead to login and the message dot
        // stays hidden.
        home.getSignBase().performClick();
        next(LoginActivity.class);
        home.getMsgBase().performClick();
        next(LoginActivity.class);
        assertEquals(View.GONE, home.getMsgPoint().getVisibility());

        // refreshContent makes the home fragment re-read the new session. The entries then lead to
        // their own screens, and the message dot appears once data arrives.
        SessionManager.getInstance().login(activity, "1", "小美", "");
        home.refreshContent();
        waitFor(() -> home.getMsgPoint().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.getNotSignBase().getVisibility());
        home.getSignBase().performClick();
        next(SignInActivity.class);
        home.getMsgBase().performClick();
        next(MessageActivity.class);
        // SessionManager is a shared singleton, so logging out here leaves later tests in the same
        // process logged out.
        SessionManager.getInstance().logout(activity);
    }

    @Test
    public void categoryPopupOpensMovesAndClosesOnBack() {
        View open = activity.findViewById(R.id.linear_index_home_category_pick_open);
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        // With the popup closed, back is not consumed by the home fragment.
        assertFalse(home.handleKeyDown(KeyEvent.KEYCODE_BACK, null));
        open.performClick();
        assertTrue(pop.isShown());
        // Choosing grid item 3 selects pager page 3 and then hides the popup.
        home.getPopGrid().performItemClick(null, 3, 3);
        assertEquals(3, page());
        waitFor(() -> pop.getVisibility() == View.GONE);

        open.performClick();
        // While the popup is open, the activity's back handling consumes the key and closes the
        // popup.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitFor(() -> pop.getVisibility() == View.GONE);
    }

    @Test
    public void pushIntentsOpenUrlOrFirstTab() {
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        // A type 6 push opens WebViewActivity at the base URL plus the path and also closes the
        // open popup.
        push(6, "web/push-1");
        assertEquals(ApiClient.baseUrl() + "web/push-1", next(WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_URL));
        waitFor(() -> pop.getVisibility() == View.GONE);

        // A type 13 push received while on tab 2 moves the pager back to 0 and also launches a web
        // view.
        home.getViewPager().setCurrentItem(2, false);
        push(13, "web/push-2");
        assertEquals(0, page());
        next(WebViewActivity.class);
    }

    @Test
    public void searchListsGoodsOrEmptyState() {
        // The first word is expected to return one result and the second none, which shows the
        // empty load-status text.
        RecyclerView list = search("保温杯").findViewById(R.id.recycler_search_result);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View status = search("毛衣").findViewById(R.id.load_status_view_search);
        waitFor(() -> HomePickNewFragmentTest.shows(status, R.string.widget_load_status_empty));
    }

    private SearchResultActivity search(String word) {
        return Robolectric.buildActivity(SearchResultActivity.class, SearchResultActivity.createIntent(activity, word)).setup().get();
    }
}
