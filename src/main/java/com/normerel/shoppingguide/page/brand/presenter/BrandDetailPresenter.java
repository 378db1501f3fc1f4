/*
 * Sets up, loads and releases the brand detail list.
 */
package com.normerel.shoppingguide.page.brand.presenter;

public interface BrandDetailPresenter {

    void initList();

    /** 70004 first load, 70002 retry, 70001 pull-to-refresh. */
    void requestData(int requestCode);

    void release();
}
