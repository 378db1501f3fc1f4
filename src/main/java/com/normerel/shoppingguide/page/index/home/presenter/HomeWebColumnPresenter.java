package com.normerel.shoppingguide.page.index.home.presenter;

public interface HomeWebColumnPresenter {

    void init();

    /**
     * With no url this shows the empty state instead of loading.
     */
    void loadPage();

    /** Hides the home screen's float views. */
    void updateState();
}
