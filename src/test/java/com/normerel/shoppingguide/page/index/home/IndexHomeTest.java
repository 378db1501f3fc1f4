package com.normerel.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.config.home.HomeTabStore;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.page.index.aindex.IndexActivity;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.page.search.SearchResultActivity;
import com.normerel.shoppingguide.page.web.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private IndexHomeNewFragment home;

    @BeforeClass
    public static void server() {
        ApiTestSupport.startServer();
    }

    @Before
    public void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        home = (IndexHomeNewFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        ApiTestSupport.waitFor(() -> home.getViewPager().getAdapter() != null
                && "保温杯".equals(word()));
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
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
    }

    @Test
    public void homeShowsTabsSearchWordAndFloatAd() {
        assertEquals(4, home.getViewPager().getAdapter().getCount());
        assertEquals("女装", home.getViewPager().getAdapter().getPageTitle(1));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) home.getViewPager().getAdapter();
        assertTrue(pages.getItem(0) instanceof HomePickNewFragment);
        assertTrue(pages.getItem(1) instanceof HomeWebColumnFragment);
        ((ViewGroup) home.getTabLayout().getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, page());
        assertEquals("3", HomeTabStore.getTabId());
        activity.findViewById(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, page());

        // a new word every 4 s, only while resumed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("毛衣", word());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("毛衣", word());
        controller.resume();

        ((View) home.getSearchRecommendText().getParent()).performClick();
        Intent search = next(SearchResultActivity.class);
        assertEquals("毛衣", search.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));

        ApiTestSupport.waitFor(() -> home.getFloatBaseLayout().getVisibility() == View.VISIBLE);
        home.getFloatContentView().performClick();
        next(WebViewActivity.class);
        home.getFloatCloseLayout().performClick();
        assertEquals(View.GONE, home.getFloatBaseLayout().getVisibility());
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        ApiTestSupport.waitFor(home::isHidden);
    }

    @Test
    public void signAndMessageFollowLogin() {
        home.getSignBase().performClick();
        next(LoginActivity.class);
        home.getMsgBase().performClick();
        next(LoginActivity.class);
        assertEquals(View.GONE, home.getMsgPoint().getVisibility());

        SessionManager.getInstance().login(activity, "1", "小美", "");
        home.refreshContent();
        ApiTestSupport.waitFor(() -> home.getMsgPoint().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.getNotSignBase().getVisibility());
        home.getSignBase().performClick();
        next(SignInActivity.class);
        home.getMsgBase().performClick();
        Intent msg = next(MessageActivity.class);
        assertNotNull(((IntentDataBean) msg.getSerializableExtra("intentBean")).getEventRoute());
        SessionManager.getInstance().logout(activity);
    }

    @Test
    public void categoryPopupOpensMovesAndClosesOnBack() {
        View open = activity.findViewById(R.id.linear_index_home_category_pick_open);
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        assertFalse(home.handleKeyDown(KeyEvent.KEYCODE_BACK, null));
        open.performClick();
        assertTrue(pop.isShown());
        assertEquals(4, home.getPopGrid().getAdapter().getCount());
        home.getPopGrid().performItemClick(null, 3, 3);
        assertEquals(3, page());
        ApiTestSupport.waitFor(() -> pop.getVisibility() == View.GONE);
        open.performClick();
        activity.findViewById(R.id.index_home_v_pop_close).performClick();
        ApiTestSupport.waitFor(() -> pop.getVisibility() == View.GONE);

        open.performClick();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ApiTestSupport.waitFor(() -> pop.getVisibility() == View.GONE);
        assertFalse(home.handleKeyDown(KeyEvent.KEYCODE_BACK, null));
    }

    @Test
    public void pushIntentsOpenUrlOrFirstTab() {
        View pop = activity.findViewById(R.id.index_home_category_pop_base);
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        push(6, "web/push-1");
        Intent web = next(WebViewActivity.class);
        assertEquals(ApiClient.baseUrl() + "web/push-1", web.getStringExtra(WebViewActivity.EXTRA_URL));
        ApiTestSupport.waitFor(() -> pop.getVisibility() == View.GONE);

        home.getViewPager().setCurrentItem(2, false);
        push(13, "web/push-2");
        assertEquals(0, page());
        next(WebViewActivity.class); // handed to the pick tab
    }

    @Test
    public void searchListsGoodsOrEmptyState() {
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.createIntent(activity, "保温杯")).setup().get();
        RecyclerView list = found.findViewById(R.id.recycler_search_result);
        ApiTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        SearchResultActivity none = Robolectric.buildActivity(SearchResultActivity.class,
                SearchResultActivity.createIntent(activity, "毛衣")).setup().get();
        ViewGroup status = none.findViewById(R.id.load_status_view_search);
        String empty = none.getString(R.string.widget_load_status_empty);
        ApiTestSupport.waitFor(() -> status.getVisibility() == View.VISIBLE && empty.equals(
                ((TextView) status.getChildAt(status.getChildCount() - 1)).getText().toString()));
    }
}
