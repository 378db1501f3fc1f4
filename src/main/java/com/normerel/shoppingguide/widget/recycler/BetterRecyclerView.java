/*
 * RecyclerView subclass that only adds the (Context, AttributeSet) constructor used by XML
 * inflation and changes no behaviour.
 */
package com.normerel.shoppingguide.widget.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The app's list view: a plain RecyclerView. */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
