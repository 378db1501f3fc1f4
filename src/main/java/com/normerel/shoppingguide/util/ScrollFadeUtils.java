package com.normerel.shoppingguide.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Fades a bar's background (or the bar) in over the first FADE_DISTANCE_DP of scroll. */
public class ScrollFadeUtils {

    /** The personal center's red head (128dp) less its bar (48dp): opaque once the head has passed under it. */
    public static final float FADE_DISTANCE_DP = 80f;

    private ScrollFadeUtils() {
    }

    public static void applyScrollFade(Context context, int scrollY, int oldScrollY, View view) {
        // An unchanged offset is skipped, but 0 is always applied, so the first call starts fully
        // transparent.
        if (view == null || (scrollY == oldScrollY && scrollY != 0)) {
            return;
        }
        float distance = FADE_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        // At density 3 the distance is 240px, so scrollY 120 gives fraction 0.5 and alpha 127.
        float fraction = Math.max(0f, Math.min(1f, scrollY / distance));
        Drawable background = view.getBackground();
        if (background != null) {
            // mutate() keeps this alpha off other views that share the drawable's state.
            background.mutate().setAlpha((int) (fraction * 255));
            view.invalidate();
        } else {
            view.setAlpha(fraction);
        }
    }
}
