/*
 * Stores the signed-in user's id, name and avatar in a private SharedPreferences file and
 * announces sign-in and sign-out on the default EventBus. A user counts as logged in exactly when
 * an id is stored. The class is an eagerly created singleton with no fields of its own, and every
 * call reads or writes the preferences through the application context.
 */
package com.normerel.shoppingguide.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.dtk.lib_base.entity.LoginPoster;

import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user; login and logout post a LoginPoster.
 */
public class SessionManager {

    private static final String PREFS = "personal_session";
    private static final String KEY_ID = "user_id";
    private static final String KEY_NAME = "user_name";
    private static final String KEY_AVATAR = "user_avatar";

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn(Context context) {
        // A login with a null userId removes the id key, so that user still counts as logged out.
        return getUserId(context) != null;
    }

    /** Null when logged out. */
    public String getUserId(Context context) {
        return prefs(context).getString(KEY_ID, null);
    }

    public String getUserName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    public String getUserAvatar(Context context) {
        return prefs(context).getString(KEY_AVATAR, null);
    }

    public void login(Context context, String userId, String name, String avatar) {
        prefs(context).edit()
                .putString(KEY_ID, userId)
                .putString(KEY_NAME, name)
                .putString(KEY_AVATAR, avatar)
                .apply();
        // apply writes to disk in the background but updates the in-memory values at once, so
        // subscribers that read the session on this event see the new user.
        EventBus.getDefault().post(new LoginPoster(true));
    }

    public void logout(Context context) {
        // clear removes every key in this preferences file, not only the three user keys.
        prefs(context).edit().clear().apply();
        EventBus.getDefault().post(new LoginPoster(false));
    }
}
