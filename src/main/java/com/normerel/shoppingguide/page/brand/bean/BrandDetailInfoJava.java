package com.normerel.shoppingguide.page.brand.bean;

/**
 * A brand as its detail page shows it; brand_id names its goods.
 */
public class BrandDetailInfoJava {

    private String id;
    private String brand_id;
    private String name;
    private String logo;
    private String discount;
    private long end_time;

    public String getId() {
        return id;
    }

    public String getBrand_id() {
        return brand_id;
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
}
