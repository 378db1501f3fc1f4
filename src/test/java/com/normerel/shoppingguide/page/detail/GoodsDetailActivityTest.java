package com.normerel.shoppingguide.page.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Before
    public void setUp() {
        ApiTestSupport.startServer();
    }

    private static String text(GoodsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameAtOnceThenPricesAndShares() {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsShareActivityTest.intent(GoodsDetailActivity.class, "8001", "杯子")).setup().get();
        assertEquals("杯子", text(a, R.id.tv_goods_name));
        ApiTestSupport.waitFor(() -> text(a, R.id.tv_goods_price).length() > 0);
        assertEquals("券后¥19.9", text(a, R.id.tv_goods_price));
        assertEquals("10元券", text(a, R.id.tv_goods_coupon));
        a.findViewById(R.id.btn_goods_share).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsShareActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutCouponHidesCoupon() {
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class,
                GoodsShareActivityTest.intent(GoodsDetailActivity.class, "8003", "毛毯")).setup().get();
        ApiTestSupport.waitFor(() -> text(a, R.id.tv_goods_price).length() > 0);
        assertEquals("现价¥39.9", text(a, R.id.tv_goods_price));
        assertEquals(View.GONE, a.findViewById(R.id.tv_goods_coupon).getVisibility());
    }
}
