/*
 * Robolectric tests of the brand screens against the local API server. open starts the server,
 * launches BrandActivity with a title extra and waits for a known brand name. texts idles the main
 * looper and then collects every TextView text under the fragment whose page id is 1; click finds
 * a TextView there by exact text. The tests cover the tab count and closing, refetching after
 * filter and sort choices, the countdown end event and reload, and BrandDetailActivity's header
 * and paged loading.
 */
package com.normerel.shoppingguide.page.brand;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.page.brand.bean.CountdownTimerFinishEvent;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenterImpl;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.stream.Collectors;

/**
 * The tall 1600dp window makes the list bind more rows; texts sees only rows that are bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrandActivityTest {

    private org.robolectric.android.controller.ActivityController<BrandActivity> controller;
    private BrandActivity activity;
    /**
     * Brand ids received by onEnded while this test is registered on the EventBus.
     */
    private final List<String> ended = new ArrayList<>();

    private void open() {
        startServer();
        controller = Robolectric.buildActivity(BrandActivity.class, new Intent().putExtra("intent_title", "品牌")).setup();
        activity = controller.get();
        waitFor(() -> texts().contains("森马"));
    }

    @Test
    public void showsTabsAndBrandsAndCloses() {
        open();
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, the static float button reference on BrandActivity must be cleared.
        assertNull(BrandActivity.getRelativeFloatBtn());
    }

    @Test
    public void choosingFilterAndSortRequestsAgain() {
        open();
        click("满减");
        // The filter must drop one brand from the list and keep another.
        waitFor(() -> !texts().contains("拉夏贝尔"));
        assertTrue(texts().contains("太平鸟"));
        click("全部");
        click("最新");
        waitFor(() -> !texts().contains("太平鸟"));
        List<String> t = texts();
        // After resetting the filter and choosing the other sort, the three brands must appear in
        // this exact order.
        assertTrue(t.indexOf("ONLY") < t.indexOf("森马") && t.indexOf("森马") < t.indexOf("优衣库"));
    }

    @Test
    public void countdownEndPostsEventAndReloads() {
        open();
        android.support.v4.app.Fragment page = page();
        // Detaching and attaching the fragment rebuilds its view, which must load the list again.
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor(() -> texts().contains("森马"));
        EventBus.getDefault().register(this);
        // Advances the looper clock by 25 s so that scheduled countdown ticks run; the first
        // finished event must carry brand id "101".
        ShadowLooper.idleMainLooper(25, java.util.concurrent.TimeUnit.SECONDS);
        EventBus.getDefault().unregister(this);
        assertEquals("101", ended.get(0));
        // After the countdown ends, the list must reload with no "已结束" label left.
        waitFor(() -> texts().contains("森马") && !texts().contains("已结束"));
    }

    @Subscribe
    public void onEnded(CountdownTimerFinishEvent event) {
        ended.add(event.getBrandId());
    }

    private void click(String text) {
        // get() throws NoSuchElementException when no TextView has the text, which fails the test.
        views(list(), new ArrayList<>()).stream().filter(v -> text.contentEquals(v.getText())).findFirst().get().performClick();
    }

    private android.support.v4.app.Fragment page() {
        // Returns null before the page-1 fragment exists; list then returns null, and views adds
        // nothing for null.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BrandPickListFragment
                && ((BrandPickListFragment) f).getPageId() == 1).findFirst().orElse(null);
    }

    private View list() {
        return page() == null ? null : page().getView();
    }

    private List<String> texts() {
        // Idling first lets pending responses and binds run before the texts are read.
        ShadowLooper.idleMainLooper();
        return views(list(), new ArrayList<>()).stream().map(v -> v.getText().toString()).collect(Collectors.toList());
    }

    private static List<TextView> views(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        // The loop condition rechecks instanceof, so views that are not groups skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * On the smaller 320×470dp window, scrolling to position 6 and 10px further triggers the next
     * page. The adapter count must grow from 7 to 10.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void showsBrandThenGoodsPageByPage() {
        startServer();
        BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class,
                new Intent().putExtra(BrandPickPresenterImpl.EXTRA_BRAND_ID, "100")).setup().get();
        RecyclerView list = detail.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Creates and binds the holder for position 0 by hand, so the name check does not depend
        // on that row being laid out.
        RecyclerView.ViewHolder head = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(head, 0);
        assertEquals("森马", ((TextView) head.itemView.findViewById(R.id.tv_brand_name)).getText().toString());
        list.scrollToPosition(6);
        list.scrollBy(0, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        detail.findViewById(R.id.linear_left_back1).performClick();
        assertTrue(detail.isFinishing());
    }
}
