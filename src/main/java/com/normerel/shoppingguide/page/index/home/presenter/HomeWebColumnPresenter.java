package com.normerel.shoppingguide.page.index.home.presenter;

/**
 * Presenter of a web column tab of the home screen (HomeWebColumnView).
 */
public interface HomeWebColumnPresenter {

    /** Sets up the web view and the pull-to-refresh. */
    void init();

    /** Loads the tab's page url, or shows the empty state when it has none. */
    void loadPage();

    /** Keeps the home screen's float views hidden while this tab shows. */
    void updateState();
}
