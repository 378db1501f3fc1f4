package com.normerel.shoppingguide.page.index.home.presenter;

public interface HomePickPresenter {

    /**
     * This reloads the head and the first page of the current feed.
     */
    void refreshList();

    /** Position of the last visible goods. */
    void updatePosition(int position);

    void openUrl(String url);

    void onLoginChanged();

    void stop();
}
