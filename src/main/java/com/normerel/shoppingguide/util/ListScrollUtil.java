/*
 * Adapts FloatButtonUtil to screens whose activity owns the button. trackListScroll shows the
 * button once the last visible position passes a threshold, fills the numbers, and makes the whole
 * button the to-top target. updateScrollState toggles by mode between the number group and the
 * to-top view.
 */
package com.normerel.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/** Float button of a list whose host activity owns the button. */
public class ListScrollUtil {

    private ListScrollUtil() {
    }

    public static void trackListScroll(int lastPosition, String total, int threshold, View floatButton,
                                       View numLayout, TextView currentText, TextView totalText,
                                       RecyclerView recyclerView) {
        // With threshold 10, lastPosition 9 gives 10 > 10, which hides the button, and
        // lastPosition 10 shows it.
        floatButton.setVisibility(lastPosition + 1 > threshold ? View.VISIBLE : View.GONE);
        // With count 0 as the fallback, a missing or non-positive total shows "0", and current
        // becomes min(lastPosition + 1, 0) = 0.
        FloatButtonUtil.showNumbers(lastPosition, total, 0, currentText, totalText);
        FloatButtonUtil.bindToTop(floatButton, floatButton, recyclerView);
    }

    /** SHOW_NUMBER (0) shows the number view with the layout that holds it. */
    public static void updateScrollState(int mode, View toTopView, View numberView) {
        View numGroup = numberView;
        // The code climbs to the parent only when that parent differs from the to-top view's
        // parent, so a container shared by both views is never hidden along with the number.
        if (numberView != null && numberView.getParent() instanceof View
                && (toTopView == null || numberView.getParent() != toTopView.getParent())) {
            numGroup = (View) numberView.getParent();
        }
        FloatButtonUtil.toggleButtons(mode, numGroup, toTopView);
    }
}
