package com.dtk.lib_base.mvp;

/** View side of a presenter: loading state, messages and errors. */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showMessage(String msg);

    /**
     * Called when a request fails; implementations decide how to show it.
     */
    void onError(Throwable throwable);
}
