/*
 * Robolectric tests of the goods share and detail screens against the local API server. open
 * launches GoodsShareActivity with a goods bean and waits until the poster fragment exists and its
 * QR image has a drawable. Each goods id expects a poster fragment class, and then style buttons,
 * coupon and price texts and tag colours are checked. detail launches GoodsDetailActivity and
 * waits for the price text; the tests check coupon display, the share button's next activity and a
 * goods id from another list.
 */
package com.normerel.shoppingguide.page.detail;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import android.content.Intent;
import android.graphics.drawable.*;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.*;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.page.detail.fragment.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    private org.robolectric.android.controller.ActivityController<GoodsShareActivity> controller;
    private GoodsShareActivity activity;

    /**
     * Puts the bean under IntentKeys.BEAN, the same extra IntentUtil.toGoodsDetail uses; the name
     * may be null.
     */
    static Intent intent(String id, String name) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        bean.setGoodsName(name);
        return new Intent().putExtra(IntentKeys.BEAN, bean);
    }

    private Fragment open(String id) {
        startServer();
        activity = (controller = Robolectric.buildActivity(GoodsShareActivity.class, intent(id, null)).setup()).get();
        // The QR ImageView's drawable stays null until the screen sets it, so both checks are
        // needed before reading texts.
        waitFor(() -> poster() != null && image(R.id.img_qr_share) != null);
        return poster();
    }

    private Fragment poster() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_poster);
    }

    private View view(int id) {
        return poster().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Drawable image(int id) {
        return ((ImageView) view(id)).getDrawable();
    }

    private void assertColor(int color, int id) {
        // The checked views must hold a GradientDrawable, or the cast throws; its solid colour is
        // compared with the colour resource.
        assertEquals(activity.getResources().getColor(color), ((GradientDrawable) image(id)).getColor().getDefaultColor());
    }

    @Test
    public void onePictureShowsBigPosterWithCouponTmallAndQr() {
        assertTrue(open("8001") instanceof PosterOneFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.rb_style_three).getVisibility());
        assertEquals("10元券", text(R.id.tv_coupon));
        assertEquals("¥29.9", text(R.id.tv_price_origin));
        assertColor(R.color.detail_tmall_tag, R.id.img_goods_channel);
        assertTrue(image(R.id.img_qr_share) instanceof BitmapDrawable);
        // Recreating the activity rebuilds the poster, so the test waits again for the QR bitmap
        // before checking the coupon text.
        activity = controller.recreate().get();
        waitFor(() -> image(R.id.img_qr_share) instanceof BitmapDrawable);
        assertEquals("10元券", text(R.id.tv_coupon));
    }

    @Test
    public void threePicturesShowOnePlusTwoWithoutCouponTaobao() {
        assertTrue(open("8003") instanceof PosterThreeFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.rb_style_four).getVisibility());
        // INVISIBLE rather than GONE, so the coupon area keeps its space in the poster.
        assertEquals(View.INVISIBLE, view(R.id.layout_coupon).getVisibility());
        assertEquals("现价¥", text(R.id.tv_price_pre));
        assertColor(R.color.detail_taobao_tag, R.id.img_goods_channel);
    }

    @Test
    public void fourPicturesShowOnePlusThreeAndQrErrorWithoutLink() {
        assertTrue(open("8004") instanceof PosterFourFragment);
        assertEquals("20元券", text(R.id.tv_coupon));
        assertColor(R.color.detail_taobao_tag, R.id.img_goods_channel);
        // Here the QR view holds a GradientDrawable in the error colour instead of a bitmap.
        assertColor(R.color.detail_error_qr, R.id.img_qr_share);
        activity.findViewById(R.id.rb_style_one).performClick();
        // The fragment swap is asserted with no wait, so it must happen within the click.
        assertTrue(poster() instanceof PosterOneFragment);
    }

    @Test
    public void sixPicturesShowOnePlusThreeTmallWithoutCoupon() {
        assertTrue(open("8006") instanceof PosterFourFragment);
        assertEquals(View.INVISIBLE, view(R.id.layout_coupon).getVisibility());
        assertColor(R.color.detail_tmall_tag, R.id.img_goods_channel);
    }

    private static GoodsDetailActivity detail(String id, String name) {
        startServer();
        GoodsDetailActivity a = Robolectric.buildActivity(GoodsDetailActivity.class, intent(id, name)).setup().get();
        // The name comes from the intent and is checked before any response has arrived.
        assertEquals(name, text(a, R.id.tv_goods_name));
        waitFor(() -> text(a, R.id.tv_goods_price).length() > 0);
        return a;
    }

    private static String text(GoodsDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNameAtOnceThenPricesAndShares() {
        GoodsDetailActivity a = detail("8001", "杯子");
        assertEquals("券后¥19.9", text(a, R.id.tv_goods_price));
        assertEquals("10元券", text(a, R.id.tv_goods_coupon));
        a.findViewById(R.id.btn_goods_share).performClick();
        // Robolectric records the intent that was started, so no share screen actually launches.
        assertEquals(GoodsShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCouponHidesCoupon() {
        GoodsDetailActivity a = detail("8003", "毛毯");
        assertEquals("现价¥39.9", text(a, R.id.tv_goods_price));
        assertEquals(View.GONE, a.findViewById(R.id.tv_goods_coupon).getVisibility());
    }

    @Test
    public void goodsOfAnyListHaveTheirDetailAndPoster() {
        GoodsDetailActivity a = detail("7001", "保温杯");
        assertEquals("券后¥16.9", text(a, R.id.tv_goods_price));
        assertEquals("20元券", text(a, R.id.tv_goods_coupon));
        // The id "r101" must also lead to a one-picture poster, through the same open path.
        assertTrue(open("r101") instanceof PosterOneFragment);
    }
}
