package com.normerel.shoppingguide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar of a goods list's sort choices. */
public class GoodsListOrderByView extends LinearLayout {

    /**
     * Only the layout-inflation constructor exists, so the view comes from XML.
     */
    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
