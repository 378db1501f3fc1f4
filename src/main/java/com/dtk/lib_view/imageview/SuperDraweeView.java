package com.dtk.lib_view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The app's picture view: a plain image view that the loaders fill. */
public class SuperDraweeView extends AppCompatImageView {

    /**
     * Only the inflation constructor exists; create this view from layout XML.
     */
    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
