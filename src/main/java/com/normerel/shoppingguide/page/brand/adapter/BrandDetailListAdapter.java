/*
 * Shows one brand's detail list from the BrandDetailHolder list that the presenter fills. A holder
 * with detail info becomes the brand row, and any other holder becomes a goods card. Once
 * setEnded(true) is called, an end text row follows the holders. Layout ids double as view types,
 * and BrandPickListAdapter.holder inflates them, so the brand row reuses the list page's layout
 * and bindBrand.
 */
package com.normerel.shoppingguide.page.brand.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.page.brand.bean.BrandDetailInfoJava;
import com.normerel.shoppingguide.page.brand.model.BrandDetailHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the brand detail page: info, goods, end text.
 */
public class BrandDetailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnGoodsClick {
        void onGoods(NormGoodsBean goods);
    }

    private final List<BrandDetailHolder> holders;
    private final OnGoodsClick listener;
    /**
     * Takes effect on the next notify call.
     */
    private boolean ended;

    public BrandDetailListAdapter(List<BrandDetailHolder> holders, OnGoodsClick listener) {
        this.holders = holders;
        this.listener = listener;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    @Override
    public int getItemCount() {
        // Adds the end row only when ended and at least one holder exists. Example: 1 info row
        // plus 6 goods, ended, gives 8 items.
        return holders.size() + (ended && !holders.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position holders.size() exists only as the end row, so it is checked before holders.get,
        // which would go out of range there.
        return position == holders.size() ? R.layout.item_brand_text
                : holders.get(position).getDetailInfo() != null ? R.layout.item_brand_row : R.layout.item_norm_goods;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BrandPickListAdapter.holder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (position == holders.size()) {
            ((TextView) itemView).setText("— 已经到底了 —");
            return;
        }
        BrandDetailInfoJava info = holders.get(position).getDetailInfo();
        if (info != null) {
            // Fills logo, name and discount as a list row does. The countdown text then shows the
            // fixed end time instead, with end_time in seconds multiplied by 1000 because Date
            // takes milliseconds.
            BrandPickListAdapter.bindBrand(itemView, info);
            ((TextView) itemView.findViewById(R.id.tv_brand_countdown)).setText("结束时间 "
                    + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(info.end_time * 1000)));
            // The row layout's goods strip is hidden, because this page lists the goods as
            // separate rows.
            itemView.findViewById(R.id.linear_brand_goods).setVisibility(View.GONE);
            return;
        }
        NormGoodsBean goods = holders.get(position).getGoodsInfo();
        Glide.with(itemView.getContext()).load(goods.getImage()).placeholder(R.drawable.icon_brand_item_bac1)
                .into((ImageView) itemView.findViewById(R.id.img_norm_goods_pic));
        ((TextView) itemView.findViewById(R.id.tv_norm_goods_title)).setText(goods.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_norm_goods_price)).setText("¥" + goods.getPrice());
        TextView original = (TextView) itemView.findViewById(R.id.tv_norm_goods_original_price);
        original.setText("¥" + goods.getOriginal_price());
        // OR keeps the existing paint flags while striking through the original price.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        itemView.setOnClickListener(v -> listener.onGoods(goods));
    }
}
