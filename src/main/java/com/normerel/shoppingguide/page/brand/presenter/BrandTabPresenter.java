/*
 * Contract for loading the brand tab page.
 */
package com.normerel.shoppingguide.page.brand.presenter;

public interface BrandTabPresenter {

    void requestData();
}
