/*
 * Builds a share poster for one goods: loadPageData sends the goods request and the share-link
 * request side by side, and either may answer first. The goods answer fills shareBean and picUrls,
 * shows only the style buttons the picture count allows and checks one, which swaps in that poster
 * fragment. showQr draws the QR code or its error image only once both the poster view and a link
 * result exist, so both paths call it.
 */
package com.normerel.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.IntentKeys;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.DetailApi;
import com.normerel.shoppingguide.page.detail.bean.DetailGoodsBean;
import com.normerel.shoppingguide.page.detail.bean.GoodsShareBean;
import com.normerel.shoppingguide.page.detail.bean.ShareLinkBean;
import com.normerel.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.normerel.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.normerel.shoppingguide.page.detail.fragment.PosterThreeFragment;

import java.util.ArrayList;

/** 分享海报：样式按图片数（1 张大图，3 张 1+2，4 张以上 1+3）；二维码取不到时显示错误图。 */
public class GoodsShareActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Null when the intent carried no bean.
     */
    private String goodsId;
    private GoodsShareBean shareBean;
    private ArrayList<String> picUrls;
    private String shareUrl;
    /**
     * Needed because shareUrl is null both before the link answers and after it fails; this flag
     * tells the two apart.
     */
    private boolean shareUrlFailed;

    private RadioGroup rgPosterStyle;
    private TextView tvShareStatus;
    private Fragment poster;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_share;
    }

    @Override
    protected void initIntentData() {
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) mIntent.getSerializableExtra(IntentKeys.BEAN);
        goodsId = bean != null ? bean.getId() : null;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(R.string.detail_share_title);
        rgPosterStyle = (RadioGroup) findViewById(R.id.rg_poster_style);
        tvShareStatus = (TextView) findViewById(R.id.tv_share_status);
    }

    @Override
    protected void initListener() {
        rgPosterStyle.setOnCheckedChangeListener(this);
        tvShareStatus.setOnClickListener(this);
    }

    @Override
    protected void loadPageData() {
        tvShareStatus.setVisibility(View.VISIBLE);
        // Status row shows while loading and keeps the failure text for a tap-to-retry.
        tvShareStatus.setText(R.string.detail_loading);
        DetailApi api = ApiClient.create(DetailApi.class);
        mDisposables.add(api.getGoods(goodsId)
                .compose(ApiClient.<DetailGoodsBean>result())
                .subscribe(this::showGoods, e -> tvShareStatus.setText(R.string.detail_load_failed)));
        mDisposables.add(api.getShareLink(goodsId)
                .compose(ApiClient.<ShareLinkBean>result())
                .subscribe(link -> onShareLink(link.getUrl()), e -> onShareLink(null)));
    }

    private void showGoods(DetailGoodsBean goods) {
        tvShareStatus.setVisibility(View.GONE);
        shareBean = new GoodsShareBean();
        shareBean.setTitle(goods.getTitle());
        shareBean.setPrice(goods.getPrice());
        shareBean.setOriginal_price(goods.getOriginal_price());
        shareBean.setQuan_price(goods.getQuan_price());
        shareBean.setIs_tmall(goods.getIs_tmall());
        shareBean.setGoods_end_time(goods.getGoods_end_time());
        shareBean.setGoods_price_text(getString(R.string.detail_price_after_coupon));
        shareBean.setGoods_price_type(getString(R.string.detail_price_now));
        // Copied, with null becoming an empty list, so count is always defined.
        picUrls = goods.getPictures() != null ? new ArrayList<>(goods.getPictures()) : new ArrayList<>();
        int count = picUrls.size();
        findViewById(R.id.rb_style_one).setVisibility(View.VISIBLE);
        findViewById(R.id.rb_style_three).setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.rb_style_four).setVisibility(count >= 4 ? View.VISIBLE : View.GONE);
        // Checking calls onCheckedChanged on a change, which builds the poster: 5 pictures pick
        // style four, 3 pick three, and 0 to 2 pick one.
        rgPosterStyle.check(count >= 4 ? R.id.rb_style_four : count >= 3 ? R.id.rb_style_three : R.id.rb_style_one);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_style_four) {
            poster = PosterFourFragment.newInstance(shareBean, picUrls, true);
        } else if (checkedId == R.id.rb_style_three) {
            poster = PosterThreeFragment.newInstance(shareBean, picUrls, true);
        } else {
            poster = PosterOneFragment.newInstance(shareBean, picUrls, true);
        }
        // commitNow attaches the fragment at once, so poster.getView() can be ready when showQr
        // checks it.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_poster, poster).commitNow();
        showQr();
    }

    private void onShareLink(String url) {
        shareUrl = url;
        // A null url (request failed) or an empty url both count as failure.
        shareUrlFailed = TextUtils.isEmpty(url);
        showQr();
    }

    /** Once both the poster and the link (or its failure) are there. */
    private void showQr() {
        // If the link answers first, poster is still null and this returns; the later style check
        // calls showQr again, and then both are present.
        if (poster == null || poster.getView() == null || (shareUrl == null && !shareUrlFailed)) {
            return;
        }
        if (poster instanceof PosterFourFragment) {
            if (shareUrlFailed) {
                ((PosterFourFragment) poster).showErrorQr();
            } else {
                ((PosterFourFragment) poster).showQrCode(shareUrl, true);
            }
        } else if (poster instanceof PosterThreeFragment) {
            if (shareUrlFailed) {
                ((PosterThreeFragment) poster).showQrError();
            } else {
                ((PosterThreeFragment) poster).loadQrCode(shareUrl, true);
            }
        } else if (shareUrlFailed) {
            ((PosterOneFragment) poster).showQrError();
        } else {
            ((PosterOneFragment) poster).loadQrCode(shareUrl, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Retries only before the goods have loaded; it repeats both the goods request and the
        // link request.
        if (v.getId() == R.id.tv_share_status && shareBean == null) {
            loadPageData();
        }
    }
}
