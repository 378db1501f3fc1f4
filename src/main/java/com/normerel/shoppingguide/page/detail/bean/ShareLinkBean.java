package com.normerel.shoppingguide.page.detail.bean;

/**
 * The share link of a goods (collection detail_share_links, id = goods id).
 */
public class ShareLinkBean {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
