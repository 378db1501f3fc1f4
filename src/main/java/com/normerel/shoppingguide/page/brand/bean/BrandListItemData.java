package com.normerel.shoppingguide.page.brand.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * One brand of a brand list: logo, name, discount, end of its sale (seconds) and its first goods.
 */
public class BrandListItemData {

    private String id;
    private String name;
    private String logo;
    private String discount;
    private long end_time;
    private List<NormGoodsBean> goods;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDiscount() {
        return discount;
    }

    public long getEnd_time() {
        return end_time;
    }

    public List<NormGoodsBean> getGoods() {
        return goods;
    }
}
