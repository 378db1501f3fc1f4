package com.normerel.shoppingguide.page.brand.bean;

/**
 * A brand as its detail page shows it; brand_id names its goods.
 */
public class BrandDetailInfoJava extends BrandListItemData {

    /**
     * Used for the goods request instead of the inherited id.
     */
    public String brand_id;
}
