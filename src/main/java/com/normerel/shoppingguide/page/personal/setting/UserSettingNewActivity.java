/*
 * Shows the signed-in user's name, or a not-logged-in text, and offers a logout button only to a
 * signed-in user. A tap on logout calls SessionManager.logout and closes the screen.
 */
package com.normerel.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.page.personal.PersonalBaseActivity;

/**
 * Settings: who is signed in, and log out.
 */
public class UserSettingNewActivity extends PersonalBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_user_setting, R.string.personal_settings);
        SessionManager session = SessionManager.getInstance();
        // The login state is read once in onCreate, so a change made elsewhere while this screen
        // is open shows only after it is reopened.
        boolean loggedIn = session.isLoggedIn(this);
        TextView user = findViewById(R.id.tv_setting_user);
        user.setText(loggedIn ? session.getUserName(this) : getString(R.string.personal_not_logged_in));
        View logout = findViewById(R.id.btn_setting_logout);
        logout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            session.logout(this);
            finish();
        });
    }
}
