package com.normerel.shoppingguide.page.brand.bean;

import java.util.List;

/**
 * 品牌特卖页: title, top picture and the brand categories (one tab each).
 */
public class BrandPageInfo {

    public String title;
    public String image;
    public List<Category> categories;

    public static class Category {
        public int id;
        public String name;
        /** background picture of the category's list */
        public String image;
    }
}
