// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.github.CymChad), written for this project.
package com.chad.library.adapter.base.entity;

/** An item of a BaseMultiItemQuickAdapter: its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
