/*
 * Builds the single-large-image share poster for one product. newInstance packs the product bean,
 * the picture URL list and a tip flag into the fragment arguments. initView sizes the main
 * picture, reads those arguments back, loads the first picture, applies the tip flag and hands the
 * bean to bindGoods. bindGoods fills in price, coupon, channel tag, title and validity date.
 * Afterwards the host calls loadQrCode or showQrError to fill the QR image, and it can reach that
 * view through getImgQrShare. The argument keys written in newInstance must match the ones read in
 * initView.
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
 * 描述：商品 -- 分享海报制作 -- 大图样式
 */

public class PosterOneFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1; // 图片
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
    AppCompatImageView imgGoodsChannel; // 商品渠道（天猫/淘宝）
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;  // 商品名称
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;   // 有效期
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo; // 商品底部区域信息

    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;   // 二维码

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;  // 提示

    /**
     * Product read from the arguments in initView. It stays null when no arguments were set, and
     * then bindGoods fills nothing.
     */
    private GoodsShareBean shareBean;

    /**
     * Starts empty, but initView overwrites it with the list stored under "pics", which may be
     * null. Only the first entry is ever shown.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The inputs go into a Bundle rather than fields so they come back when the system recreates
     * the fragment. Because the bean is stored with putSerializable, GoodsShareBean has to be
     * Serializable.
     */
    public static PosterOneFragment newInstance(GoodsShareBean shareBean, ArrayList<String> picUrls, boolean showTip) {
        Bundle args = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(IntentKeys.BEAN, shareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this poster. It must contain every id the ViewBinder looks up, or
        // binding fails.
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initView(View view) {
        // Forces the main picture to a square of 260 dp on each side, converted to pixels,
        // overriding the size given in the layout.
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        params1.width = DimenUtil.dpToPx(260.0);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);

        Bundle bundle = getArguments();
        if (null != bundle) {
            shareBean = (GoodsShareBean) bundle.getSerializable(IntentKeys.BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Skips loading when the list is null or empty. Otherwise only the first URL is
            // loaded, with the four corner radii 5, 5, 0, 0 in the order loadWithCorners takes
            // them.
            if (null != picUrls && picUrls.size() > 0) {
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext())
                        .loadWithCorners(picUrls.get(0), posterPic1, 5f, 5f, 0f, 0f);
            }
            // The tip and QR image start hidden unless the caller asked for them; a missing key
            // counts as false.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(shareBean);
        }
    }

    private void bindGoods(GoodsShareBean goods) {
        // With a null bean every text and image view keeps what the layout gave it.
        if (null != goods) {
            //有无 优惠券
            Double quanPrice = NumberUtil.toDouble(goods.getQuan_price());
            // The coupon branch is taken only when the parsed coupon value is above zero, so a
            // coupon of 0 falls through to the plain-price branch.
            if (quanPrice > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPriceText = "¥" + NumberUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(originPriceText);
                // setFlags replaces the paint's whole flag set, which is why anti-aliasing is
                // listed again alongside strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText(goods.getPrice());
                // In this branch the prefix comes from getGoods_price_text. The no-coupon branch
                // uses getGoods_price_type instead. Both append "¥".
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon area's space, so the price line does not shift.
                // tvPriceOrigin and tvCoupon are left as the layout set them.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }
            // 天猫标识 or 淘宝标识
            boolean isTmall = goods.getIs_tmall() == 1;
            // Any is_tmall value other than exactly 1 shows the Taobao tag.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            // 商品名称 首行缩进
            String goodsName = goods.getTitle();
            // Indents only the first title line by 23 dp (the second argument 0 applies to the
            // following lines). A null or empty title leaves the view untouched.
            if (!TextUtils.isEmpty(goodsName)) {
                SpannableString spannableString = new SpannableString(goodsName);
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0),
                        0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // 日期时间
            long time = goods.getGoods_end_time();
            // The end time is multiplied by 1000 before DateUtil sees it, so the stored value is
            // treated as seconds. A month of 6 and a day of 18 give "6月18日前有效".
            String dateStr = DateUtil.getMonth(time * 1000) + "月" + DateUtil.getDay(time * 1000) + "日前有效";
            tvLimitDate.setText(dateStr);
        }
    }

    /**
     * Shows or hides the tip text and the QR image together. INVISIBLE rather than GONE keeps
     * their place in the poster layout.
     */
    public void setTipVisible(boolean isShow) {
        tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param url ：二维码 url
     */
    public void loadQrCode(String url, boolean isShow) {
        // An empty or null URL makes the QR view visible without setting a new bitmap, regardless
        // of isShow. Otherwise visibility follows isShow and the image is a QR bitmap built from
        // the URL.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrImg = QrBitmapUtil.createQrCode(url);
            imgQrShare.setImageBitmap(qrImg);
        }
    }

    public void showQrError() {
        // getResources requires the fragment to be attached, so this cannot run after the fragment
        // is detached.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        // Returns the bound QR view itself, not a copy, so changes made by callers appear on the
        // poster.
        return imgQrShare;
    }
}
