package com.normerel.shoppingguide.page.detail.bean;

import java.util.List;

/**
 * A goods as the detail API gives it (collection detail_goods: the detail's own goods and those of
 * the app's lists, which name one picture as image and the coupon as coupon_price).
 */
public class DetailGoodsBean {

    private String id;
    private String title;
    private List<String> pictures;
    private String image;
    /** price after the coupon */
    private String price;
    private String original_price;
    /** coupon amount, "0" when none */
    private String quan_price;
    private String coupon_price;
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
