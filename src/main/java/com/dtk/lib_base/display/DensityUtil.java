/*
 * Converts dp to pixels by screen density, rounding to nearest for positive input: 3 dp at density
 * 1.5 gives (int)(4.5 + 0.5) = 5.
 */
package com.dtk.lib_base.display;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
