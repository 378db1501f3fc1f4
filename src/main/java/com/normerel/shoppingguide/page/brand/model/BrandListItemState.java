/*
 * Mutable state for one brand list row: its position, a filter pair, a sort pair, item data and a
 * text. Nothing is validated or copied; each getter returns what its setter was given. Unset
 * fields read as 0 or null, so callers must check the references before use.
 */
package com.normerel.shoppingguide.page.brand.model;

import com.normerel.shoppingguide.page.brand.bean.BrandListItemData;

public class BrandListItemState {

    private int position;
    private BrandFilterPair filterPair;
    private BrandSortPair sortPair;
    private BrandListItemData itemData;
    private String text;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BrandFilterPair getFilterPair() {
        return filterPair;
    }

    public void setFilterPair(BrandFilterPair filterPair) {
        this.filterPair = filterPair;
    }

    public BrandSortPair getSortPair() {
        return sortPair;
    }

    public void setSortPair(BrandSortPair sortPair) {
        this.sortPair = sortPair;
    }

    public BrandListItemData getItemData() {
        return itemData;
    }

    public void setItemData(BrandListItemData itemData) {
        this.itemData = itemData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
