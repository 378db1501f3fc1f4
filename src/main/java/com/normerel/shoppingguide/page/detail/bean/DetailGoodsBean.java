/*
 * Holds the detail API's goods fields as strings, with goods_end_time in seconds; getPictures and
 * getQuan_price fill gaps from the alternate fields, so callers see one shape.
 */
package com.normerel.shoppingguide.page.detail.bean;

import java.util.List;

/**
 * A goods of the detail API; list goods name one picture as image and the coupon as coupon_price.
 */
public class DetailGoodsBean {

    private String title;
    private List<String> pictures;
    private String image;
    private String price;
    private String original_price;
    private String quan_price;
    private String coupon_price;
    private int is_tmall;
    /** seconds */
    private long goods_end_time;

    public String getTitle() {
        return title;
    }

    /**
     * A null pictures list with a non-empty image gives a one-item list; otherwise pictures is
     * returned as is and may be null.
     */
    public List<String> getPictures() {
        if (pictures == null && image != null && image.length() > 0) {
            return java.util.Collections.singletonList(image);
        }
        return pictures;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    /**
     * Never null: quan_price, else coupon_price, else "0", which callers treat as no coupon.
     */
    public String getQuan_price() {
        if (quan_price == null) {
            return coupon_price == null ? "0" : coupon_price;
        }
        return quan_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }
}
