/*
 * Binds each goods item to an item_norm_goods row, showing its title, price, struck-through
 * original price and picture. A tap on a row opens the goods detail, carrying the good's id, image
 * and title.
 */
package com.normerel.shoppingguide.page.list.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.util.intent.IntentUtil;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/** Plain goods list; a tap opens the goods detail. */
public class NormGoodsListAdapter extends BaseQuickAdapter<NormGoodsBean, BaseViewHolder> {

    public NormGoodsListAdapter(List<NormGoodsBean> data) {
        super(R.layout.item_norm_goods, data);
        setOnItemClickListener((adapter, view, position) -> {
            // The good is looked up in the current data at tap time, so taps stay correct after
            // setNewData swaps the list.
            NormGoodsBean goods = getData().get(position);
            IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
            bean.setId(goods.getId());
            bean.setImage(goods.getImage());
            bean.setGoodsName(goods.getTitle());
            IntentUtil.toGoodsDetail(view.getContext(), bean);
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, NormGoodsBean item) {
        helper.setText(R.id.tv_norm_goods_title, item.getTitle());
        helper.setText(R.id.tv_norm_goods_price, "¥" + item.getPrice());
        TextView originalPrice = helper.getView(R.id.tv_norm_goods_original_price);
        // The empty case still sets text, so a recycled row does not keep the previous good's
        // original price; an original price of "59" shows as "¥59".
        if (TextUtils.isEmpty(item.getOriginal_price())) {
            originalPrice.setText("");
        } else {
            originalPrice.setText("¥" + item.getOriginal_price());
        }
        // The flags are set on every bind, so each row's original price is drawn struck through
        // and antialiased whatever flags the recycled view held.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageView picture = helper.getView(R.id.img_norm_goods_pic);
        Glide.with(picture.getContext()).load(item.getImage()).into(picture);
    }
}
