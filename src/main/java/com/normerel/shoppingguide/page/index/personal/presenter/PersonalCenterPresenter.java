package com.normerel.shoppingguide.page.index.personal.presenter;

/**
 * Fills the personal center tab from the session and the API.
 */
public interface PersonalCenterPresenter {

    /** Wires the taps and loads the page. */
    void start();

    /** Reloads the page (each show and resume: the user may have logged in, out or signed in). */
    void refresh();
}
