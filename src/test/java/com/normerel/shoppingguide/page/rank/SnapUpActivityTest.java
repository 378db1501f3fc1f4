/*
 * Tests SnapUpActivity, a pager of SnapUpListFragment pages identified by their page_index
 * argument. open starts the server and launches a new activity with an optional target goods id.
 * It selects the requested page and, for indexes 0 and 1, waits until that page's adapter holds
 * data and idles the looper once. page finds a fragment by its argument rather than its pager
 * position, and adapter returns null until both the page and its list exist. tap clicks a view and
 * returns the goods id carried in the detail intent that the click launches.
 */
package com.normerel.shoppingguide.page.rank;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SnapUpActivityTest {

    private SnapUpActivity activity;

    private void open(String goodsId, int index) {
        startServer();
        activity = Robolectric.buildActivity(SnapUpActivity.class, new Intent()
                .putExtra(SnapUpActivity.EXTRA_GOODS_ID, goodsId)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pager_snap_up)).setCurrentItem(index);
        // Page 2 is not awaited here because its caller expects it to end on the load-status view
        // rather than with data.
        if (index < 2) {
            waitFor(() -> adapter(index) != null && !adapter(index).getData().isEmpty());
            ShadowLooper.idleMainLooper();
        }
    }

    private SnapUpListFragment page(int index) {
        return (SnapUpListFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f ->
                f instanceof SnapUpListFragment && f.getArguments().getInt("page_index") == index).findFirst().orElse(null);
    }

    private SnapUpListMultiAdapter adapter(int index) {
        SnapUpListFragment page = page(index);
        return page == null || page.recyclerGoodsList == null ? null : (SnapUpListMultiAdapter) page.recyclerGoodsList.getAdapter();
    }

    private int first() {
        return ((LinearLayoutManager) page(0).recyclerGoodsList.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private String tap(View view) {
        view.performClick();
        // Assumes the click starts an activity whose BEAN extra is an IntentGoodsDetailBean; with
        // no launch this throws.
        return ((IntentGoodsDetailBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra(IntentKeys.BEAN)).getId();
    }

    @Test
    public void showsRankFloatButtonEmptyTabAndCloses() {
        open(null, 0);
        RecyclerView list = page(0).recyclerGoodsList;
        // At row 14 the float button shows 14 as both its total and its current number, and that
        // row holds the end-of-list text. Clicking the button scrolls the list back so row 0 is
        // first.
        list.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.getFloatButtonLayout().getVisibility());
        assertEquals("14", activity.getFloatNumTotalText().getText().toString());
        assertEquals("14", activity.getFloatNumCurrentText().getText().toString());
        assertEquals("没有更多商品了", ((TextView) list.findViewHolderForAdapterPosition(14).itemView).getText().toString());
        activity.getFloatButtonLayout().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, first());

        // Calling open again builds a new activity. Its page 2 is expected to show a clickable
        // load-status view.
        open(null, 2);
        waitFor(() -> page(2) != null && page(2).loadStatusView != null
                && page(2).loadStatusView.getVisibility() == View.VISIBLE && page(2).loadStatusView.isClickable());
        activity.findViewById(R.id.tv_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoGoodsShowHeadOnly() {
        open(null, 1);
        // The single data entry renders as the head row. There the third rank slot is invisible
        // and the second slot opens goods r202.
        assertEquals(1, adapter(1).getData().size());
        View head = page(1).recyclerGoodsList.getChildAt(0);
        assertEquals(View.INVISIBLE, head.findViewById(R.id.relative_rank_3_base).getVisibility());
        assertEquals("r202", tap(head.findViewById(R.id.relative_rank_2_base)));
    }

    @Test
    public void targetGoodsScrollsToItsRow() {
        // With target goods r108, after 200 milliseconds of looper time the list is expected to
        // have scrolled so row 5 is first.
        open("r108", 0);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(5, first());
    }

    @Test
    public void deadlineReloadsList() {
        open(null, 0);
        // Compared by reference: after 61 seconds of looper time the adapter must hold a
        // different, non-empty list object, so the reload replaced the data.
        List<?> before = adapter(0).getData();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        waitFor(() -> adapter(0).getData() != before && !adapter(0).getData().isEmpty());
    }
}
