package com.normerel.shoppingguide.config.home;

/** The id of the home tab shown; "-1" when the home page is gone. */
public class HomeTabStore {

    public static final String NONE = "-1";

    /**
     * volatile, so an id set on one thread is seen by readers on any other.
     */
    private static volatile String tabId = NONE;

    private HomeTabStore() {
    }

    public static void setTabId(String id) {
        // A null id is stored as NONE, so getTabId never returns null.
        tabId = id == null ? NONE : id;
    }

    public static String getTabId() {
        return tabId;
    }
}
