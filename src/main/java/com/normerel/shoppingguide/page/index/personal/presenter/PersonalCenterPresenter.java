package com.normerel.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    /**
     * Sets the click listeners once and then loads. Call it after the view's widgets exist.
     */
    void start();

    /** Each show and resume: the user may have logged in, out or signed in. */
    void refresh();
}
