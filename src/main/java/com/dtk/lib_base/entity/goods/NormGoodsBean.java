/*
 * Carries one goods entry as read-only fields, with both prices kept as text and the flag kept as
 * an int. Being Serializable, a whole entry can go into an Intent extra or a Bundle.
 */
package com.dtk.lib_base.entity.goods;

import java.io.Serializable;

/** A goods of the lists; price is after the coupon. */
public class NormGoodsBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String price;
    private String original_price;
    private int is_tmall;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public int getIs_tmall() {
        return is_tmall;
    }
}
