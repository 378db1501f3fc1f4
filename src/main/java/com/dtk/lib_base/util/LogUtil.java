package com.dtk.lib_base.util;

import android.util.Log;

/** Debug log of the app, under one tag. */
public class LogUtil {

    public static final String TAG = "shoppingguide";

    private LogUtil() {
    }

    public static void debug(String msg) {
        // valueOf prints a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }
}
