/*
 * Builds a share poster for one goods item: one large picture, three small pictures, price and
 * coupon text, a channel badge, the title, an expiry line and a QR image. newInstance stores the
 * goods bean, the picture URL list and a show flag in the arguments. initView reads them back,
 * sizes the four picture views, loads the pictures, applies the show flag through setTipVisible
 * and fills the text through bindGoods. showQrCode, showErrorQr, setTipVisible and getQrShareView
 * work on the same bound QR view and can be called afterwards.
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
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.normerel.shoppingguide.util.picload.QrBitmapUtil;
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
 * 分享海报4
 */

public class PosterFourFragment extends BaseMvpFragment {
    /**
     * The bound views are package-private because the binder assigns them directly.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price) AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name) AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1) AppCompatTextView tv_tip1;
    /**
     * Read from the arguments in initView; it stays null when no arguments were set, and bindGoods
     * then leaves the layout unchanged.
     */
    private GoodsShareBean goods;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    /**
     * The empty list is replaced by the argument list in initView, and that list can be null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics" and "show" written here must match the keys read back in initView.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goods, ArrayList<String> pics, boolean show) {

        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(IntentKeys.BEAN, goods);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", show);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initView(View view) {
        // The large picture becomes a square 260dp wide minus 20dp; at a density of 2 that is 520
        // - 40 = 480px on each side.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DimenUtil.dpToPx(260.0) - DimenUtil.dpToPx(20.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Division binds before subtraction, and dpToPx returns an int, so it is integer division:
        // at a density of 2, 520 / 3 = 173, and 173 - 40 gives a 133px square.
        layoutParams2.width = DimenUtil.dpToPx(260.0) / 3 - DimenUtil.dpToPx(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DimenUtil.dpToPx(260.0) / 3 - DimenUtil.dpToPx(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = DimenUtil.dpToPx(260.0) / 3 - DimenUtil.dpToPx(20.0);
        layoutParams4.height = layoutParams4.width;
        posterPic4.setLayoutParams(layoutParams4);
        // With no arguments, no pictures, tip visibility or goods text are applied, and the
        // layout's own defaults stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goods = (GoodsShareBean) bundle.getSerializable(IntentKeys.BEAN);
            pics = bundle.getStringArrayList("pics");
            // All four pictures load only when there are at least four URLs; with three or fewer,
            // not even the first one loads.
            if (pics != null && pics.size() > 3) {
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext()).loadWithRadius(pics.get(0), posterPic1, 5.0F);
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext()).loadWithRadius(pics.get(1), posterPic2, 5.0F);
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext()).loadWithRadius(pics.get(2), posterPic3, 5.0F);
                ImageLoaderHelper.getInstance(getActivity().getApplicationContext()).loadWithRadius(pics.get(3), posterPic4, 5.0F);
            }
            // A missing show flag counts as false, which hides both the tip and the QR view.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goods);
        }
    }


    private void bindGoods(GoodsShareBean goods) {
        if (goods != null) {
            // The coupon branch is taken only when the coupon value parses to more than zero, for
            // example "5".
            boolean hasCoupon = NumberUtil.toDouble(goods.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPriceText = "¥" + NumberUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(originPriceText);
                // setFlags replaces all of the paint's flags, keeping only strike-through and
                // anti-aliasing.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goods.getPrice());
                // The prefix is the bean's price text followed by ¥, so a text X becomes "X¥". The
                // coupon line is the formatted coupon value followed by 元券.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon block's space so the layout does not shift. This
                // branch leaves the original-price view as the layout set it and takes its prefix
                // from goods_price_type, not goods_price_text.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }

            // Only the value 1 selects the Tmall tag; every other value shows the Taobao tag.
            boolean isTmall = goods.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = goods.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                // The span indents only the first line by 23dp and gives the following lines no
                // margin. An empty or null title leaves the text view unchanged.
                SpannableString spannableString = new SpannableString(goodsTitle);
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dip2px(tvGoodsName.getContext(), 23), 0),
                        0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // Converts seconds to milliseconds; the long literal keeps the product from
            // overflowing int, so 86,400 becomes 86,400,000.
            long goodsEndTime = goods.getGoods_end_time() * 1000L;
            // The line reads as month, 月, day, then 日前有效, taken from the converted timestamp.
            String dateHint = DateUtil.getMonth(goodsEndTime) + "月" + DateUtil.getDay(
                    goodsEndTime) + "日前有效";
            tvLimitDate.setText(dateHint);
        }
    }


    public void showErrorQr() {
        // Replaces only the image; the QR view keeps whatever visibility it already has.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * tip文本显示
     */
    public void setTipVisible(boolean visible) {
        // The tip and the QR view are toggled together. INVISIBLE rather than GONE keeps their
        // space, so the poster layout stays the same either way.
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With an empty URL the view is shown with its current image and no QR is generated; otherwise
     * the visible flag decides whether the generated code is visible.
     */
    public void showQrCode(String url, boolean visible) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // The bitmap is built synchronously on the calling thread before it is set on the
            // view.
            Bitmap qrBitmap = QrBitmapUtil.createQrCode(url);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }

    /**
     * Returns the bound QR view itself, which is null once the binder has run unbind.
     */
    public AppCompatImageView getQrShareView() {
        return imgQrShare;
    }
}
