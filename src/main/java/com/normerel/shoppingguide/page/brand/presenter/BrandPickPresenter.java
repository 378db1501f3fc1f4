package com.normerel.shoppingguide.page.brand.presenter;

public interface BrandPickPresenter {

    void initList();

    /** 70004 first load (and after a countdown ended), 70002 retry, 70001 pull-to-refresh. */
    void requestData(int requestCode);

    void release();
}
