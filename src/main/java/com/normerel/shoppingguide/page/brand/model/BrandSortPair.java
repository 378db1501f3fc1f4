/*
 * Mutable string key/value pair for a brand sort option; both fields are package-visible and start
 * null.
 */
package com.normerel.shoppingguide.page.brand.model;

public class BrandSortPair {

    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
