package com.dtk.lib_base.display;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels with the density of the given context, rounded.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
