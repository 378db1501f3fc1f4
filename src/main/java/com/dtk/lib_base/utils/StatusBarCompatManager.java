/*
 * Makes the status bar transparent and lays the window content beneath it on Android 5.0 and
 * later, with dark status-bar icons on 6.0 and later when asked. A given title bar is then moved
 * clear of the bar by adding the status-bar height from DimenUtil to its top padding and, when its
 * height is fixed, to that height too. Below 5.0 nothing changes.
 */
package com.dtk.lib_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.normerel.shoppingguide.util.display.DimenUtil;

/** Transparent status bar (Android 5.0+) with the title bar padded below it. */
public class StatusBarCompatManager {

    private StatusBarCompatManager() {
    }

    /** A title bar of fixed height grows by the status-bar height. */
    public static void compat(Activity activity, View titleBar, boolean darkIcons) {
        // setStatusBarColor needs Lollipop, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would put a scrim over the colour; it is cleared and bar
        // backgrounds are enabled so the transparent colour shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (titleBar != null) {
            int statusBarHeight = DimenUtil.getStatusBarHeight();
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            // Only a fixed height grows: a 144 px bar with a 72 px status bar becomes 216 px.
            // WRAP_CONTENT and MATCH_PARENT are negative and 0 fails the test, so those bars rely
            // on the padding alone.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            // Each call adds one more status-bar height, so calling twice on the same bar doubles
            // the offset.
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void compatTitleLayout(Activity activity, View titleLayout, boolean darkIcons) {
        compat(activity, titleLayout, darkIcons);
    }
}
