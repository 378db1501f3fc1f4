package com.normerel.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 商品列表
 */
public interface NineGatherGoodsContract {

    /**
     * Sets up the list and its scrolling. Call it after the view's recycler view exists.
     */
    void init();

    /** 70004 / 70002 show the loading state */
    void loadData(int requestCode);
}
