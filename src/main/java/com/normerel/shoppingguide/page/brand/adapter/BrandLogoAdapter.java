package com.normerel.shoppingguide.page.brand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.page.brand.bean.BrandListItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of brand logos over a brand list's background picture; a tap opens the brand.
 */
public class BrandLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BrandListItemData> brands = new ArrayList<>();
    private final BrandPickListAdapter.Listener listener;

    public BrandLogoAdapter(BrandPickListAdapter.Listener listener) {
        this.listener = listener;
    }

    public void setBrands(List<BrandListItemData> list) {
        brands.clear();
        brands.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_logo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BrandListItemData brand = brands.get(position);
        Glide.with(holder.itemView.getContext()).load(brand.getLogo()).placeholder(R.drawable.icon_brand_item_bac1)
                .into((ImageView) holder.itemView);
        holder.itemView.setContentDescription(brand.getName());
        holder.itemView.setOnClickListener(v -> listener.onBrand(brand));
    }
}
