package com.normerel.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnapUpActivityTest {

    private SnapUpActivity activity;

    @Before
    public void setUp() {
        ApiTestSupport.startServer();
    }

    private void open(String goodsId) {
        activity = Robolectric.buildActivity(SnapUpActivity.class, new Intent()
                .putExtra("intent_title", "疯抢榜").putExtra(SnapUpActivity.EXTRA_GOODS_ID, goodsId)).setup().get();
    }

    private SnapUpListFragment page(int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SnapUpListFragment && f.getArguments().getInt("page_index") == index) {
                return (SnapUpListFragment) f;
            }
        }
        return null;
    }

    private SnapUpListMultiAdapter adapter(int index) {
        SnapUpListFragment page = page(index);
        return page == null || page.recyclerGoodsList == null ? null : (SnapUpListMultiAdapter) page.recyclerGoodsList.getAdapter();
    }

    private void waitLoaded(int index) {
        ApiTestSupport.waitFor(() -> adapter(index) != null && !adapter(index).getData().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private IntentGoodsDetailBean tap(View view) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return (IntentGoodsDetailBean) next.getSerializableExtra(IntentKeys.BEAN);
    }

    @Test
    public void showsRankFloatButtonEmptyTabAndCloses() {
        open(null);
        waitLoaded(0);
        assertEquals(14, adapter(0).getData().size());
        View head = page(0).recyclerGoodsList.getChildAt(0);
        assertTrue(text(head, R.id.tv_snap_up_countdown).startsWith("距本场结束 00:0"));
        View rank1 = head.findViewById(R.id.relative_rank_1_base);
        assertEquals("保温杯", text(rank1, R.id.tv_snap_up_title));
        assertEquals("r101", tap(rank1).getId());
        page(0).recyclerGoodsList.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        IntentGoodsDetailBean row = tap(page(0).recyclerGoodsList.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("r104", row.getId());
        assertEquals("疯抢榜/疯抢榜栏目页/疯抢榜分类1", row.getEventRoute());

        page(0).recyclerGoodsList.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.getFloatButtonLayout().getVisibility());
        assertEquals("14", activity.getFloatNumTotalText().getText().toString());
        assertEquals("没有更多商品了", ((TextView) page(0).recyclerGoodsList
                .findViewHolderForAdapterPosition(14).itemView).getText().toString());
        activity.getFloatButtonLayout().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((LinearLayoutManager) page(0).recyclerGoodsList.getLayoutManager()).findFirstVisibleItemPosition());

        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_snap_up)).setCurrentItem(2);
        ApiTestSupport.waitFor(() -> page(2) != null && page(2).loadStatusView != null
                && page(2).loadStatusView.getVisibility() == View.VISIBLE && page(2).loadStatusView.isClickable());
        activity.findViewById(R.id.tv_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoGoodsShowHeadOnly() {
        open(null);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_snap_up)).setCurrentItem(1);
        waitLoaded(1);
        assertEquals(1, adapter(1).getData().size());
        View head = page(1).recyclerGoodsList.getChildAt(0);
        assertEquals(View.INVISIBLE, head.findViewById(R.id.relative_rank_3_base).getVisibility());
        assertEquals("r202", tap(head.findViewById(R.id.relative_rank_2_base)).getId());
    }

    @Test
    public void targetGoodsScrollsToItsRow() {
        open("r108");
        waitLoaded(0);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(5, ((LinearLayoutManager) page(0).recyclerGoodsList.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void deadlineReloadsList() {
        open(null);
        waitLoaded(0);
        List<?> before = adapter(0).getData();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        ApiTestSupport.waitFor(() -> adapter(0).getData() != before && !adapter(0).getData().isEmpty());
        assertNotSame(before, adapter(0).getData());
    }
}
