package com.normerel.shoppingguide.page.list.base;

/** States of a page that loads a list. */
public interface BaseListView {

    /**
     * msg is the text shown with the loading state.
     */
    void showLoading(String msg);

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();

    void initRetryListener();
}
