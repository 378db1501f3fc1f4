/*
 * Shows one goods: the name and picture passed in the intent appear at once, then the detail API
 * fills prices, coupon and end date. initView reads goodsBean, so initIntentData must have set it
 * first. tvDetailStatus shows loading or failure text and reloads when tapped; the share button
 * forwards the same bean to GoodsShareActivity.
 */
package com.normerel.shoppingguide.page.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.DetailApi;
import com.normerel.shoppingguide.page.detail.bean.DetailGoodsBean;
import com.normerel.shoppingguide.util.date.DateUtil;

/** 商品详情：价格、优惠券和有效期从接口加载；分享按钮打开海报页。 */
public class GoodsDetailActivity extends BaseActivity {

    private IntentGoodsDetailBean goodsBean;

    private SuperDraweeView imgGoodsPic;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private TextView tvGoodsPriceOrigin;
    private TextView tvGoodsCoupon;
    private TextView tvGoodsEndDate;
    private TextView tvDetailStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initIntentData() {
        // A missing extra becomes an empty bean, so later code always has an object to call.
        goodsBean = (IntentGoodsDetailBean) mIntent.getSerializableExtra(IntentKeys.BEAN);
        if (goodsBean == null) {
            goodsBean = new IntentGoodsDetailBean();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.detail_title);
        imgGoodsPic = (SuperDraweeView) findViewById(R.id.img_goods_pic);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvGoodsPriceOrigin = (TextView) findViewById(R.id.tv_goods_price_origin);
        tvGoodsCoupon = (TextView) findViewById(R.id.tv_goods_coupon);
        tvGoodsEndDate = (TextView) findViewById(R.id.tv_goods_end_date);
        tvDetailStatus = (TextView) findViewById(R.id.tv_detail_status);
        tvGoodsName.setText(goodsBean.getGoodsName());
        Glide.with(this).load(goodsBean.getImage()).into(imgGoodsPic);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_goods_share).setOnClickListener(this);
        tvDetailStatus.setOnClickListener(this);
    }

    @Override
    protected void loadPageData() {
        // Status row shows during the load and stays visible with the failure text, where tapping
        // it retries.
        tvDetailStatus.setVisibility(View.VISIBLE);
        tvDetailStatus.setText(R.string.detail_loading);
        mDisposables.add(ApiClient.create(DetailApi.class).getGoods(goodsBean.getId())
                .compose(ApiClient.<DetailGoodsBean>result())
                .subscribe(this::showGoods, e -> tvDetailStatus.setText(R.string.detail_load_failed)));
    }

    private void showGoods(DetailGoodsBean goods) {
        tvDetailStatus.setVisibility(View.GONE);
        // the name and picture passed in stay; the API's only fill an empty place
        if (TextUtils.isEmpty(goodsBean.getGoodsName())) {
            tvGoodsName.setText(goods.getTitle());
        }
        // Coupon present when the amount parses above zero: "5" counts, while "0" (also the bean's
        // fallback) does not.
        boolean hasCoupon = NumberUtil.toDouble(goods.getQuan_price()) > 0;
        // The price label is the after-coupon text with a coupon, otherwise the current-price
        // text.
        tvGoodsPrice.setText(getString(R.string.detail_price_format,
                getString(hasCoupon ? R.string.detail_price_after_coupon : R.string.detail_price_now),
                NumberUtil.formatPrice(goods.getPrice())));
        tvGoodsPriceOrigin.setText(getString(R.string.detail_price_origin_format,
                NumberUtil.formatPrice(goods.getOriginal_price())));
        // setFlags replaces every paint flag, so anti-aliasing is set again together with the
        // strike-through.
        tvGoodsPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price and the coupon line show only when there is a coupon.
        tvGoodsPriceOrigin.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        tvGoodsCoupon.setText(getString(R.string.detail_coupon_format, NumberUtil.formatPrice(goods.getQuan_price())));
        tvGoodsCoupon.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        // The API gives seconds; multiplying by 1000 turns 1,700,000,000 s into 1,700,000,000,000
        // ms for DateUtil.
        long end = goods.getGoods_end_time() * 1000L;
        tvGoodsEndDate.setText(getString(R.string.detail_end_date_format, DateUtil.getMonth(end), DateUtil.getDay(end)));
        // The API's first picture is used only when no image came with the intent.
        if (TextUtils.isEmpty(goodsBean.getImage()) && goods.getPictures() != null && !goods.getPictures().isEmpty()) {
            Glide.with(this).load(goods.getPictures().get(0)).into(imgGoodsPic);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goods_share) {
            Intent intent = new Intent(this, GoodsShareActivity.class);
            intent.putExtra(IntentKeys.BEAN, goodsBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_detail_status) {
            // Only reachable while the status row is visible, that is, during a load or after a
            // failure.
            loadPageData();
        }
    }
}
