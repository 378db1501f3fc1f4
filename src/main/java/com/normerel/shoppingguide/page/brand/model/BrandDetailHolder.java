/*
 * Mutable holder that pairs a list position with brand detail info and a goods item. There is no
 * constructor logic, so position reads 0 and both references read null until their setters run.
 */
package com.normerel.shoppingguide.page.brand.model;

import com.normerel.shoppingguide.page.brand.bean.BrandDetailInfoJava;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

public class BrandDetailHolder {

    private int position;
    /**
     * Getters return the same reference the setter received; nothing is copied.
     */
    private BrandDetailInfoJava detailInfo;
    private NormGoodsBean goodsInfo;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BrandDetailInfoJava getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(BrandDetailInfoJava detailInfo) {
        this.detailInfo = detailInfo;
    }

    public NormGoodsBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(NormGoodsBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }
}
