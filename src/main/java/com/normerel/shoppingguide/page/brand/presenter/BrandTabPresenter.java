package com.normerel.shoppingguide.page.brand.presenter;

public interface BrandTabPresenter {

    /** Loads the page: title, top picture and one tab per brand category. */
    void requestData();
}
