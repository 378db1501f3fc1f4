package com.normerel.shoppingguide.util.display;

import android.content.res.Resources;

/**
 * dp and status-bar sizes from the system display metrics (no context needed).
 */
public class DimenUtil {

    private DimenUtil() {
    }

    /**
     * Converts dp to whole pixels, rounded, e.g. 10dp at density 3 gives 30px.
     */
    public static int dpToPx(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    /**
     * The height of the status bar in pixels; 24dp when the system does not name it.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = res.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return dpToPx(24.0);
    }
}
