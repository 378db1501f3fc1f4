/*
 * Wraps one row of the snap-up rank list for a multi-type adapter. getItemType reports the type
 * fixed in the constructor, and the caller fills the payload field that matches that type.
 */
package com.normerel.shoppingguide.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/** A snap-up rank list item: type 1 the head (rankTopSnap), type 2 one further good. */
public class SnapUpListMultiItemPhp implements MultiItemEntity {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_LIST = 2;

    /**
     * Final, so a row cannot change type after creation, and the adapter's view type for it stays
     * stable.
     */
    private final int itemType;
    /**
     * Both payload fields are null until set, and nothing here checks that the filled one matches
     * itemType.
     */
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
