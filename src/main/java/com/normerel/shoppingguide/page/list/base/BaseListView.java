package com.normerel.shoppingguide.page.list.base;

/**
 * States of a page that loads a list: loading, shown, failed (with a retry) and empty.
 */
public interface BaseListView {

    void showLoading(String msg);

    void hideLoading();

    void showError(Throwable e);

    void showEmpty();

    /** Sets what the retry button of the error state does. */
    void initRetryListener();
}
