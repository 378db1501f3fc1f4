package com.normerel.shoppingguide.page.brand.bean;

import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * One brand of a brand list: end_time (seconds) ends its sale, goods are its first goods.
 */
public class BrandListItemData {

    public String id;
    public String name;
    public String logo;
    public String discount;
    /**
     * Compared with the server time given to setNow; the countdown shows the difference.
     */
    public long end_time;
    public List<NormGoodsBean> goods;
}
