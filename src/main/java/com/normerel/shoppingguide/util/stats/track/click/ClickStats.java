package com.normerel.shoppingguide.util.stats.track.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dtk.lib_base.util.LogUtil;

/**
 * Click statistics, kept on the device: each event adds one to its counter in the preferences
 * file {@link #PREFS} (key "action|position|source|type") and is written to the debug log.
 */
public class ClickStats {

    public static final String PREFS = "stats_click";
    /** Separator of the parts of an event route. */
    public static final String ROUTE_SEPARATOR = "/";

    private ClickStats() {
    }

    public static void track(Context context, String action, String position, String source, String type, String route) {
        String key = text(action) + "|" + text(position) + "|" + text(source) + "|" + text(type);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, count).apply();
        LogUtil.debug("click " + key + " route=" + text(route) + " count=" + count);
    }

    /**
     * The route of a page or event: the parent's route and the name joined by "/"; with
     * {@code fromRoot} true (or no parent) the route starts anew at the name. An empty name
     * gives the parent's route.
     */
    public static String buildEventRoute(boolean fromRoot, String parent, String name) {
        if (fromRoot || TextUtils.isEmpty(parent)) {
            return text(name);
        }
        if (TextUtils.isEmpty(name)) {
            return parent;
        }
        return parent + ROUTE_SEPARATOR + name;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
