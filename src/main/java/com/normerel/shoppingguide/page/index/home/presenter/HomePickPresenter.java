package com.normerel.shoppingguide.page.index.home.presenter;

/**
 * Presenter of the home pick tab (HomePickNewView).
 */
public interface HomePickPresenter {

    /** Loads the head entries and page 1 of the selected feed. */
    void refreshList();

    /** Shows the float button with the position of the last visible goods. */
    void updatePosition(int position);

    /** Opens the url of a push intent in the web screen. */
    void openUrl(String url);

    /** The user logged in or out: the list is loaded again. */
    void onLoginChanged();

    /** Ends the pending requests. */
    void stop();
}
