/*
 * Builds the share poster with one large picture above two smaller ones for a product. newInstance
 * stores the bean, the picture URLs and a tip flag as fragment arguments. initView sizes the three
 * pictures, reads the arguments back and loads the pictures only when at least three URLs are
 * present. It then applies the tip flag and runs bindGoods to fill price, coupon, channel tag,
 * indented title and validity date. The host fills the QR image afterwards through loadQrCode or
 * showQrError, and it can reach that view through getImgQrShare. The keys "pics", "show" and
 * IntentKeys.BEAN must match in newInstance and initView.
 */
package com.normerel.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.page.detail.bean.GoodsShareBean;
import com.normerel.shoppingguide.util.date.DateUtil;
import com.normerel.shoppingguide.util.picload.QrBitmapUtil;
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoaderHelper;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 描述：商品 -- 分享海报制作 -- 1+2图样式
 */

public class PosterThreeFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1; // 图片 1
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2; // 图片 2
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3; // 图片 3
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;   // 价格前缀 “¥”
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;  // 价格
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;    // 原价
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;  // 优惠券
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;  // 优惠券部分
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;   // 商品渠道（天猫/淘宝）
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;  // 商品名称
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;   // 有效期
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo; // 商品底部区域信息

    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1; // 一行两个区域
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;  //    二维码

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;  // 提示

    /**
     * Bean read back from the arguments. It stays null without arguments, which makes bindGoods a
     * no-op.
     */
    private GoodsShareBean shareBean;

    /**
     * Replaced in initView by the list under "pics", which may be null. Only indexes 0 to 2 are
     * ever read.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Arguments survive fragment recreation, unlike constructor fields. The bean is stored with
     * putSerializable, so it must be Serializable.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean shareBean, ArrayList<String> picUrls, boolean showTip) {
        PosterThreeFragment fragment = new PosterThreeFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentKeys.BEAN, shareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout for the one-plus-two style. It must contain every id the ViewBinder looks up,
        // including poster_pic_2, poster_pic_3 and layout_colum1.
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView(View view) {
        // The large picture is forced to a square of 260 dp, converted to pixels.
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        params1.width = DimenUtil.dpToPx(260.0);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small picture is half the large width minus 20 dp, computed in whole pixels.
        // Measured in dp that is 260 / 2 - 20 = 110 dp per side. Integer division drops any odd
        // pixel from halving.
        params2.width = DimenUtil.dpToPx(260.0) / 2 - DimenUtil.dpToPx(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = DimenUtil.dpToPx(260.0) / 2 - DimenUtil.dpToPx(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        Bundle bundle = getArguments();
        if (null != bundle) {
            shareBean = (GoodsShareBean) bundle.getSerializable(IntentKeys.BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // All three pictures load only when the list has more than two entries. With two or
            // fewer URLs, none of them is loaded, not even the first.
            if (null != picUrls && picUrls.size() > 2) {
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext())
                        .loadWithRadius(picUrls.get(0), posterPic1, 5f);
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext())
                        .loadWithRadius(picUrls.get(1), posterPic2, 5f);
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext())
                        .loadWithRadius(picUrls.get(2), posterPic3, 5f);
            }
            // The tip and QR image stay hidden unless "show" was stored as true; a missing key
            // defaults to false.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(shareBean);
        }
    }

    private void bindGoods(GoodsShareBean goods) {
        // A null bean leaves every view as the layout defined it.
        if (null != goods) {
            //有无 优惠券
            Double quanPrice = NumberUtil.toDouble(goods.getQuan_price());
            // Only a coupon value that parses above zero shows the coupon block, the
            // struck-through original price and the coupon label.
            if (quanPrice > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPriceText = "¥" + NumberUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(originPriceText);
                // setFlags overwrites all paint flags, so anti-aliasing must be included together
                // with the strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText(goods.getPrice());
                // The coupon branch takes the prefix from getGoods_price_text, while the else
                // branch takes it from getGoods_price_type. Both end the prefix with "¥".
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon area's size so nothing else moves. The original-price
                // and coupon views are not changed in this branch.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }
            // 天猫标识 or 淘宝标识
            boolean isTmall = goods.getIs_tmall() == 1;
            // Only an is_tmall value of exactly 1 selects the Tmall tag; every other value shows
            // Taobao.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            // 商品名称 首行缩进
            String goodsName = goods.getTitle();
            // The first title line is indented by 23 dp and the other lines by 0. A null or empty
            // title skips the span and leaves the text unchanged.
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString spannableString = new SpannableString(goodsName);
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0),
                        0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // 日期时间
            long time = goods.getGoods_end_time();
            // The end time goes to DateUtil multiplied by 1000, so it is treated as seconds. A
            // month of 6 and a day of 18 give "6月18日前有效".
            String dateStr = DateUtil.getMonth(time * 1000) + "月" + DateUtil.getDay(time * 1000) + "日前有效";
            tvLimitDate.setText(dateStr);
        }
    }

    public void showQrError() {
        // Replaces the QR image with an error drawable. It calls getResources, so the fragment
        // must still be attached.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public void setTipVisible(boolean isShow) {
        // The tip and the QR image always share one visibility. INVISIBLE keeps their space
        // reserved.
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param url ：二维码 url
     */
    public void loadQrCode(String url, boolean isShow) {
        // A null or empty URL only makes the QR view visible and leaves its current image,
        // ignoring isShow. A non-empty URL sets visibility from isShow and draws a new QR bitmap
        // made from the URL.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrImg = QrBitmapUtil.createQrCode(url);
            imgQrShare.setImageBitmap(qrImg);
        }
    }

    public AppCompatImageView getImgQrShare() {
        // Exposes the bound QR view directly to callers, so it is null before bind and after
        // unbind.
        return imgQrShare;
    }
}
