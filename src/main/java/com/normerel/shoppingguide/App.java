package com.normerel.shoppingguide;

import android.app.Application;

import com.normerel.shoppingguide.data.prefs.IntroPrefs;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

/** The application: sets up the API client, toasts and the intro preferences. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so these are ready for every screen.
        ApiClient.init(this);
        ToastUtil.init(this);
        IntroPrefs.init(this);
    }
}
