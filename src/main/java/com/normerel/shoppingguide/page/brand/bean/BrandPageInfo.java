package com.normerel.shoppingguide.page.brand.bean;

import java.util.List;

/**
 * 品牌特卖页: title, top picture and the brand categories (one tab each).
 */
public class BrandPageInfo {

    private String title;
    private String image;
    private List<Category> categories;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public static class Category {
        private int id;
        private String name;
        /** background picture of the category's list */
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
