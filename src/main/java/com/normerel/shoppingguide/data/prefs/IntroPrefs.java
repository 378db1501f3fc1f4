/*
 * Keeps one flag in a private SharedPreferences file: whether the things introduction has been
 * shown. init must run before the getter or setter, because both read the static prefs that it
 * sets.
 */
package com.normerel.shoppingguide.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Which introductions the user has seen. */
public class IntroPrefs {

    public static final String PREFS = "intro_prefs";
    private static final String KEY_THINGS_INTRO = "things_intro_shown";

    private static SharedPreferences prefs;

    private IntroPrefs() {
    }

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isThingsIntroShown() {
        // Stays false until setThingsIntroShown stores a value.
        return prefs.getBoolean(KEY_THINGS_INTRO, false);
    }

    public static void setThingsIntroShown(boolean shown) {
        prefs.edit().putBoolean(KEY_THINGS_INTRO, shown).apply();
    }
}
