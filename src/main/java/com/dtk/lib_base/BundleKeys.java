package com.dtk.lib_base;

/** Keys of Bundle entries. */
public final class BundleKeys {

    /**
     * Bundle key under which a list of Parcelable items is stored.
     */
    public static final String PARCELABLE_LIST = "parcelable_list";

    private BundleKeys() {
    }
}
