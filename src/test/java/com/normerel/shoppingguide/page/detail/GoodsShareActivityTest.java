package com.normerel.shoppingguide.page.detail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.normerel.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.normerel.shoppingguide.page.detail.fragment.PosterThreeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The share screen on the stand-in's detail.json: poster style by picture count, coupon, channel, QR. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    private GoodsShareActivity activity;

    @Before
    public void setUp() {
        ApiTestSupport.startServer();
    }

    static Intent intent(Class<?> screen, String id, String name) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(id);
        bean.setGoodsName(name);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(IntentKeys.BEAN, bean);
    }

    private Fragment open(String id) {
        activity = Robolectric.buildActivity(GoodsShareActivity.class, intent(GoodsShareActivity.class, id, null))
                .setup().get();
        ApiTestSupport.waitFor(() -> poster() != null && qr().getDrawable() != null);
        return poster();
    }

    private Fragment poster() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_poster);
    }

    private ImageView qr() {
        return (ImageView) poster().getView().findViewById(R.id.img_qr_share);
    }

    private View view(int id) {
        return poster().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int tagColor() {
        return ((GradientDrawable) ((ImageView) view(R.id.img_goods_channel)).getDrawable()).getColor().getDefaultColor();
    }

    private int color(int res) {
        return activity.getResources().getColor(res);
    }

    private boolean styleShown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void onePictureShowsBigPosterWithCouponTmallAndQr() {
        assertTrue(open("8001") instanceof PosterOneFragment);
        assertTrue(styleShown(R.id.rb_style_one) && !styleShown(R.id.rb_style_three));
        assertEquals(View.VISIBLE, view(R.id.layout_coupon).getVisibility());
        assertEquals("10元券", text(R.id.tv_coupon));
        assertEquals("券后¥", text(R.id.tv_price_pre));
        assertEquals("19.9", text(R.id.tv_price));
        assertEquals("¥29.9", text(R.id.tv_price_origin));
        assertEquals(View.VISIBLE, view(R.id.tv_price_origin).getVisibility());
        assertEquals(color(R.color.detail_tmall_tag), tagColor());
        assertTrue(text(R.id.tv_limit_date).endsWith("日前有效"));
        assertTrue(qr().getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, view(R.id.tv_tip1).getVisibility());
    }

    @Test
    public void threePicturesShowOnePlusTwoWithoutCouponTaobao() {
        assertTrue(open("8003") instanceof PosterThreeFragment);
        assertTrue(styleShown(R.id.rb_style_three) && !styleShown(R.id.rb_style_four));
        assertEquals(View.INVISIBLE, view(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_price_origin).getVisibility());
        assertEquals("现价¥", text(R.id.tv_price_pre));
        assertEquals(color(R.color.detail_taobao_tag), tagColor());
        assertTrue(qr().getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void fourPicturesShowOnePlusThreeAndQrErrorWithoutLink() {
        assertTrue(open("8004") instanceof PosterFourFragment);
        assertEquals("20元券", text(R.id.tv_coupon));
        assertEquals(color(R.color.detail_taobao_tag), tagColor());
        assertEquals(color(R.color.detail_error_qr),
                ((GradientDrawable) qr().getDrawable()).getColor().getDefaultColor());
        // the other styles the pictures allow
        activity.findViewById(R.id.rb_style_one).performClick();
        assertTrue(poster() instanceof PosterOneFragment);
        assertTrue(qr().getDrawable() instanceof GradientDrawable);
    }

    @Test
    public void sixPicturesShowOnePlusThreeTmallWithoutCoupon() {
        assertTrue(open("8006") instanceof PosterFourFragment);
        assertEquals(View.INVISIBLE, view(R.id.layout_coupon).getVisibility());
        assertEquals(color(R.color.detail_tmall_tag), tagColor());
        assertTrue(qr().getDrawable() instanceof BitmapDrawable);
    }
}
