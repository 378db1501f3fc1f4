package com.normerel.shoppingguide.util.display;

import android.content.res.Resources;

/** Sizes from the system display metrics (no context needed). */
public class DimenUtil {

    private DimenUtil() {
    }

    public static int dpToPx(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 1dp at density 1.5 gives 2, not 1.
        return (int) (dp * density + 0.5);
    }

    /** 24dp when the system does not name it. */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, which leads to the 24dp fallback.
        if (id > 0) {
            int height = res.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return dpToPx(24.0);
    }
}
