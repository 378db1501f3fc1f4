/*
 * Drives a list's float button, which shows either a "current/total" number view or a to-top view.
 * toggleButtons swaps the two views by mode. updateProgress fills the numbers, shows the button
 * only when the list can scroll up, and wires the to-top click. showNumbers takes its total from
 * totalText, which prefers a positive numeric total and otherwise falls back to the loaded count.
 * The to-top click stops any fling, jumps to row 0 and hides the button. ListScrollUtil reuses the
 * package-private helpers.
 */
package com.normerel.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Float button of the goods lists: "current/total" while the list moves, "to top" once it rests. */
public class FloatButtonUtil {

    public static final int SHOW_NUMBER = 0;
    public static final int SHOW_TO_TOP = 1;

    private FloatButtonUtil() {
    }

    public static void toggleButtons(int mode, View numView, View toTopView) {
        // Any mode other than SHOW_NUMBER, not only SHOW_TO_TOP, shows the to-top view and hides
        // the number view.
        boolean number = mode == SHOW_NUMBER;
        if (numView != null) {
            numView.setVisibility(number ? View.VISIBLE : View.GONE);
        }
        if (toTopView != null) {
            toTopView.setVisibility(number ? View.GONE : View.VISIBLE);
        }
    }

    /** total when it is a number above 0, else count (the items loaded). */
    public static void updateProgress(int position, String total, int count, RelativeLayout floatButton,
                                      TextView currentText, TextView totalText, LinearLayout toTopLayout,
                                      final RecyclerView recyclerView) {
        showNumbers(position, total, count, currentText, totalText);
        // canScrollVertically(-1) is false when the first row is fully at the top, so the button
        // hides there.
        floatButton.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        bindToTop(toTopLayout, floatButton, recyclerView);
    }

    /** "position + 1 / total", the footer row past the last item counted as the last item. */
    static void showNumbers(int position, String total, int count, TextView currentText, TextView totalText) {
        String all = totalText(total, count);
        // parseInt cannot fail here, because totalText returns either a trimmed positive integer
        // or a count. For example, position 20 with total "20" shows 20, not 21.
        currentText.setText(String.valueOf(Math.min(position + 1, Integer.parseInt(all))));
        totalText.setText(all);
    }

    static String totalText(String total, int count) {
        if (!TextUtils.isEmpty(total)) {
            try {
                // For example, " 35 " returns "35", while "0", "-3" or "abc" fall through to the
                // count.
                if (Integer.parseInt(total.trim()) > 0) {
                    return total.trim();
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(count);
    }

    static void bindToTop(View toTop, final View floatButton, final RecyclerView recyclerView) {
        if (toTop == null) {
            return;
        }
        toTop.setOnClickListener(v -> {
            // The fling is stopped first so that leftover momentum does not move the list away
            // from row 0 after the jump.
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            if (floatButton != null) {
                floatButton.setVisibility(View.GONE);
            }
        });
    }
}
