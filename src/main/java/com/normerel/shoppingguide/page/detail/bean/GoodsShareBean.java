/*
 * Holds the texts and numbers a share poster draws for one goods. GoodsShareActivity.showGoods
 * fills every field from DetailGoodsBean and its string resources, then passes it to the chosen
 * poster fragment's newInstance. Prices stay strings exactly as the API sent them.
 */
package com.normerel.shoppingguide.page.detail.bean;

import java.io.Serializable;

/** What a share poster shows of a goods. */
public class GoodsShareBean implements Serializable {

    /** coupon amount; "0" or empty: no coupon */
    private String quan_price;
    private String original_price;
    private String price;
    /** e.g. "券后" */
    private String goods_price_text;
    /** e.g. "现价" */
    private String goods_price_type;
    /** 1: Tmall, else Taobao */
    private int is_tmall;
    private String title;
    /** seconds */
    private long goods_end_time;

    /**
     * Returns the value as set; filled from DetailGoodsBean.getQuan_price, which falls back to
     * coupon_price or "0", so it is not null on that path.
     */
    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public void setGoods_price_text(String goods_price_text) {
        this.goods_price_text = goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public void setGoods_price_type(String goods_price_type) {
        this.goods_price_type = goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    /**
     * Keeps seconds as the API sends them; multiply by 1000 before using it as a millisecond time,
     * as GoodsDetailActivity does.
     */
    public void setGoods_end_time(long goods_end_time) {
        this.goods_end_time = goods_end_time;
    }
}
