package com.normerel.shoppingguide.page.detail.bean;

import java.util.List;

/**
 * A goods as the detail API gives it (collection detail_goods).
 */
public class DetailGoodsBean {

    private String id;
    private String title;
    private List<String> pictures;
    /** price after the coupon */
    private String price;
    private String original_price;
    /** coupon amount, "0" when none */
    private String quan_price;
    private int is_tmall;
    /** seconds */
    private long goods_end_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }
}
