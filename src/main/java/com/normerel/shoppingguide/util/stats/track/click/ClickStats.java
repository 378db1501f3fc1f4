/*
 * Counts clicks in private preferences, keyed by action, position, source and type joined with
 * "|". The route is only logged and is not part of the key. buildEventRoute chains route names
 * with "/".
 */
package com.normerel.shoppingguide.util.stats.track.click;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dtk.lib_base.util.LogUtil;

/** Click counters kept on the device (key "action|position|source|type"). */
public class ClickStats {

    public static final String PREFS = "stats_click";
    public static final String ROUTE_SEPARATOR = "/";

    private ClickStats() {
    }

    public static void track(Context context, String action, String position, String source, String type, String route) {
        // Null parts become empty, so ("buy", null, "home", "1") gives the key "buy||home|1".
        String key = text(action) + "|" + text(position) + "|" + text(source) + "|" + text(type);
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, count).apply();
        LogUtil.debug("click " + key + " route=" + text(route) + " count=" + count);
    }

    /** parent + "/" + name; fromRoot or no parent starts anew at the name. */
    public static String buildEventRoute(boolean fromRoot, String parent, String name) {
        // For example, parent "home" with name "banner" gives "home/banner". With fromRoot set it
        // gives "banner", and a null name with no parent gives "".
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
