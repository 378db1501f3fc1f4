package com.normerel.shoppingguide.net;

import java.util.List;

/** One page of a list answer. */
public class ApiPage<T> {

    private List<T> list;
    /** all pages */
    private int total;
    /**
     * The brand detail presenter stops asking for further pages once this is false.
     */
    private boolean hasMore;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
