/*
 * Counts page views in the private "stats_page" preferences, one int per page name. Each call
 * reads, adds one, saves with apply (which writes asynchronously) and logs the new count.
 */
package com.normerel.shoppingguide.util.stats.track;

import android.content.Context;
import android.content.SharedPreferences;

import com.dtk.lib_base.util.LogUtil;

/** Page-view counters kept on the device (key: the page name). */
public class PageStats {

    public static final String PREFS = "stats_page";

    private PageStats() {
    }

    public static void trackPage(Context context, String pageName) {
        // A null page name is counted under the empty-string key.
        String key = pageName == null ? "" : pageName;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0) + 1;
        prefs.edit().putInt(key, count).apply();
        LogUtil.debug("page view '" + key + "' count=" + count);
    }
}
