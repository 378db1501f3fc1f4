package com.dtk.lib_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.normerel.shoppingguide.util.display.DimenUtil;

/**
 * Lets a screen draw under a transparent status bar and moves its title bar's content below it.
 * Does nothing before Android 5.0, where the status bar stays as it is.
 */
public class StatusBarCompatManager {

    private StatusBarCompatManager() {
    }

    /**
     * Makes the status bar transparent and pads the title bar down by the status-bar height (a
     * title bar of fixed height grows by as much), so its background fills the status bar.
     *
     * @param darkIcons dark status-bar icons, for a light title bar (Android 6.0 and later)
     */
    public static void compat(Activity activity, View titleBar, boolean darkIcons) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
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
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                titleBar.setLayoutParams(params);
            }
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    /** The same for a title layout that lies over the page's content. */
    public static void compatTitleLayout(Activity activity, View titleLayout, boolean darkIcons) {
        compat(activity, titleLayout, darkIcons);
    }
}
