/*
 * Starts the goods detail and web view screens with explicit intents, putting the goods bean, or
 * the URL and title, in as extras. Both methods go through one start helper.
 */
package com.normerel.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.page.detail.GoodsDetailActivity;
import com.normerel.shoppingguide.page.web.WebViewActivity;
import com.dtk.lib_base.IntentKeys;

/** Opens the app's shared screens. */
public final class IntentUtil {

    private IntentUtil() {
    }

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(IntentKeys.BEAN, bean);
        start(context, intent);
    }

    public static void toWebView(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, url);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // On Android, starting an activity from a non-Activity context, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK or it throws. An Activity context keeps the new
        // screen in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
