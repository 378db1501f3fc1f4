/*
 * Binds a brand list in which each BrandListItemState is either a choice or text row (no item
 * data) or a brand row. A choice row shows a filter or sort key, turns red when its value equals
 * the choice passed to setChosen, and reports clicks to the Listener. A brand row shows logo,
 * name, discount, a countdown to end_time, and up to two goods. setNow stores the server time and
 * redraws only the countdowns through a payload, and getSpanSize lets a SPANS-column grid put the
 * choices of one kind on one line.
 */
package com.normerel.shoppingguide.page.brand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.page.brand.bean.BrandChoices;
import com.normerel.shoppingguide.page.brand.bean.BrandListItemData;
import com.normerel.shoppingguide.page.brand.model.BrandListItemState;

import java.util.List;

/**
 * Rows of a brand list: choices (a line per kind), brands with countdown and goods, end text.
 */
public class BrandPickListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 12 divides evenly by 1, 2, 3, 4 and 6, so that many choices fill a line exactly.
     */
    public static final int SPANS = 12;
    /**
     * An identity marker: the payload overload of onBindViewHolder compares references to it to
     * spot a countdown-only rebind.
     */
    private static final Object PAYLOAD_TICK = new Object();
    /**
     * Parallel to GOODS_PRICES: index i pairs the i-th goods image with its price, and their
     * length caps the goods shown at two.
     */
    private static final int[] GOODS_IMAGES = {R.id.img_brand_goods_1, R.id.img_brand_goods_2};
    private static final int[] GOODS_PRICES = {R.id.tv_brand_goods_1, R.id.tv_brand_goods_2};

    public interface Listener {
        void onChoice(BrandListItemState state);

        void onBrand(BrandListItemData brand);

        void onGoods(NormGoodsBean goods);
    }

    private final List<BrandListItemState> items;
    private final Listener listener;
    private BrandChoices choices = new BrandChoices();
    /**
     * Empty at the start, so no choice row matches before setChosen.
     */
    private String filter = "", sort = "";
    private long now;

    public BrandPickListAdapter(List<BrandListItemState> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    public BrandChoices getChoices() {
        return choices;
    }

    public void setChoices(BrandChoices choices) {
        this.choices = choices;
    }

    public void setChosen(String filter, String sort) {
        this.filter = filter;
        this.sort = sort;
        notifyDataSetChanged();
    }

    /** Server time in seconds: redraws the countdowns. */
    public void setNow(long now) {
        this.now = now;
        // Bound rows get only their countdown text redrawn, through the payload overload.
        notifyItemRangeChanged(0, items.size(), PAYLOAD_TICK);
    }

    public int getChoiceCount() {
        return size(choices.filters) + size(choices.sorts);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Of SPANS: the choices of a kind share a line, other rows fill one. */
    public int getSpanSize(int position) {
        BrandListItemState state = items.get(position);
        // Example: 3 filters give 12 / 3 = 4 columns each, on one line. 5 give 2 each, leaving 2
        // columns free. 20 sorts are capped at 12 and give 1 each. A row that is neither gives 12,
        // a full line.
        int line = state.getFilterPair() != null ? size(choices.filters)
                : state.getSortPair() != null ? size(choices.sorts) : 1;
        return SPANS / Math.min(SPANS, line);
    }

    public static String countdown(long seconds) {
        // Zero or negative remaining seconds show the ended text.
        if (seconds <= 0) {
            return "已结束";
        }
        // Example: 90061 seconds gives 1 day and 01:01:01. Hours take % 24 because whole days are
        // shown separately.
        long days = seconds / 86400;
        return "距结束 " + (days > 0 ? days + "天 " : "")
                + String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
    }

    /** Also the detail page's first row. */
    static void bindBrand(View itemView, BrandListItemData brand) {
        Glide.with(itemView.getContext()).load(brand.logo).placeholder(R.drawable.icon_brand_item_bac1)
                .into((ImageView) itemView.findViewById(R.id.img_brand_logo));
        ((TextView) itemView.findViewById(R.id.tv_brand_name)).setText(brand.name);
        ((TextView) itemView.findViewById(R.id.tv_brand_discount)).setText(brand.discount);
    }

    /**
     * An anonymous subclass, because RecyclerView.ViewHolder is abstract. The view type is the
     * layout id, so any row layout fits.
     */
    static RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Choice and text rows share item_brand_text, whose root view is cast to TextView when
        // bound.
        return items.get(position).getItemData() != null ? R.layout.item_brand_row : R.layout.item_brand_text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        BrandListItemData brand = items.get(position).getItemData();
        // Any payload list other than exactly one tick, including an empty one, gets a full bind.
        // A tick on a text row does nothing.
        if (payloads.size() != 1 || payloads.get(0) != PAYLOAD_TICK) {
            onBindViewHolder(holder, position);
        } else if (brand != null) {
            bindCountdown(holder.itemView, brand);
        }
    }

    private void bindCountdown(View itemView, BrandListItemData brand) {
        ((TextView) itemView.findViewById(R.id.tv_brand_countdown)).setText(countdown(brand.end_time - now));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BrandListItemState state = items.get(position);
        View itemView = holder.itemView;
        BrandListItemData brand = state.getItemData();
        if (brand == null) {
            TextView text = (TextView) itemView;
            // A filter row is compared with filter and a sort row with sort. A row with neither
            // pair is never chosen.
            boolean chosen = state.getFilterPair() != null ? filter.equals(state.getFilterPair().getValue())
                    : state.getSortPair() != null && sort.equals(state.getSortPair().getValue());
            // Fixed text wins over a pair's key. Without text, a row with no filter pair has its
            // sort key read.
            text.setText(state.getText() != null ? state.getText()
                    : state.getFilterPair() != null ? state.getFilterPair().getKey() : state.getSortPair().getKey());
            text.setTextColor(chosen ? 0xFFE53935 : 0xFF666666);
            // Text rows get a null listener, so a recycled view drops the click of an earlier
            // choice row.
            text.setOnClickListener(state.getText() != null ? null : v -> listener.onChoice(state));
            return;
        }
        bindBrand(itemView, brand);
        bindCountdown(itemView, brand);
        itemView.setOnClickListener(v -> listener.onBrand(brand));
        for (int i = 0; i < GOODS_IMAGES.length; i++) {
            ImageView image = (ImageView) itemView.findViewById(GOODS_IMAGES[i]);
            // Slots beyond the goods list's size, or every slot when the list is null, stay empty.
            NormGoodsBean goods = brand.goods != null && i < brand.goods.size() ? brand.goods.get(i) : null;
            // INVISIBLE rather than GONE keeps the slot's space in the row.
            image.setVisibility(goods == null ? View.INVISIBLE : View.VISIBLE);
            ((TextView) itemView.findViewById(GOODS_PRICES[i])).setText(goods == null ? "" : "¥" + goods.getPrice());
            if (goods != null) {
                Glide.with(itemView.getContext()).load(goods.getImage()).placeholder(R.drawable.icon_brand_item_bac1).into(image);
                image.setOnClickListener(v -> listener.onGoods(goods));
            }
        }
    }
}
