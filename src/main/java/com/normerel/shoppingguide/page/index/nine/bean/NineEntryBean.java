/*
 * Plain holder for one 9.9 entry: IndexNinePresenter matches categories by id and navigation
 * entries by tag, and shows title.
 */
package com.normerel.shoppingguide.page.index.nine.bean;

/**
 * 9.9 的导航入口（title, tag）或分类（id, title）
 */
public class NineEntryBean {
    private String id;
    private String title;
    private String tag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
