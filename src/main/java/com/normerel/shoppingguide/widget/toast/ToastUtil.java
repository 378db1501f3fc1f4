/*
 * Shows short toasts through an application context stored by init. Until init has run, show only
 * logs the message.
 */
package com.normerel.shoppingguide.widget.toast;

import android.content.Context;
import android.widget.Toast;

import com.dtk.lib_base.util.LogUtil;

/** Short toasts from anywhere. */
public class ToastUtil {

    private static Context appContext;

    private ToastUtil() {
    }

    public static void init(Context context) {
        // Only the application context is kept, so no activity is held by this static field.
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (appContext == null) {
            LogUtil.debug("ToastUtil not initialised, message: " + msg);
            return;
        }
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
