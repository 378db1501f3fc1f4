package com.normerel.shoppingguide.page.detail.bean;

/** The share link of a goods. */
public class ShareLinkBean {

    /**
     * There is no setter, so this stays null unless something outside this class sets it.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
