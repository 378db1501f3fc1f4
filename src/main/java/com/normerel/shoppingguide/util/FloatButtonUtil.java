package com.normerel.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The floating button of the goods lists: while the list moves it shows "current/total" (the
 * number layout); once the list rests it shows "to top", and a tap on that scrolls the list up.
 * The button itself shows as soon as the list has left its top.
 */
public class FloatButtonUtil {

    /** Shows the number layout and hides "to top" (the list is moving). */
    public static final int SHOW_NUMBER = 0;
    /** Shows "to top" and hides the number layout (the list rests). */
    public static final int SHOW_TO_TOP = 1;

    private FloatButtonUtil() {
    }

    /**
     * @param mode {@link #SHOW_NUMBER} or {@link #SHOW_TO_TOP}; a list's scroll listener passes
     *             SHOW_TO_TOP when its scroll state becomes idle
     */
    public static void toggleButtons(int mode, LinearLayout numLayout, LinearLayout toTopLayout) {
        toggle(mode, numLayout, toTopLayout);
    }

    static void toggle(int mode, View numView, View toTopView) {
        boolean number = mode == SHOW_NUMBER;
        if (numView != null) {
            numView.setVisibility(number ? View.VISIBLE : View.GONE);
        }
        if (toTopView != null) {
            toTopView.setVisibility(number ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows the list's progress: current = position + 1, total = {@code total} when it is a number
     * above 0, else {@code count} (the items loaded). The float button shows while the list can
     * still scroll up, and its "to top" part scrolls the list to its start.
     *
     * @param position last visible item position of the list
     */
    public static void updateProgress(int position, String total, int count, RelativeLayout floatButton,
                                      TextView currentText, TextView totalText, LinearLayout toTopLayout,
                                      final RecyclerView recyclerView) {
        currentText.setText(String.valueOf(position + 1));
        totalText.setText(totalText(total, count));
        floatButton.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
        bindToTop(toTopLayout, floatButton, recyclerView);
    }

    static String totalText(String total, int count) {
        if (!TextUtils.isEmpty(total)) {
            try {
                if (Integer.parseInt(total.trim()) > 0) {
                    return total.trim();
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(count);
    }

    /** A tap on the view scrolls the list to its start and hides the float button. */
    static void bindToTop(View toTop, final View floatButton, final RecyclerView recyclerView) {
        if (toTop == null) {
            return;
        }
        toTop.setOnClickListener(v -> {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
            if (floatButton != null) {
                floatButton.setVisibility(View.GONE);
            }
        });
    }
}
