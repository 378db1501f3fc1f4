package com.normerel.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 商品列表
 */
public interface NineGatherGoodsContract {

    /** sets up the list: layout manager, adapter, paging and the float buttons */
    void init();

    /** loads the first page: 70004 / 70002 show the loading state, 70001 ends the pull-to-refresh */
    void loadData(int requestCode);
}
