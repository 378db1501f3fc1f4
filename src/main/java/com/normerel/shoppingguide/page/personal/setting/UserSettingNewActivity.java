package com.normerel.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;

/**
 * Settings: who is signed in, and log out (SessionManager forgets the user and posts LoginPoster).
 */
public class UserSettingNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.personal_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.personal_title_text)).setText(R.string.personal_settings);
        SessionManager session = SessionManager.getInstance();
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
