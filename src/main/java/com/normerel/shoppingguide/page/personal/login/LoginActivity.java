/*
 * Signs the user in from a phone number and a code. Both fields are trimmed and must be non-empty
 * before the API's user search for that pair is called. The first user in the answer is handed to
 * SessionManager and the screen closes. An empty answer shows a failure message and keeps the
 * screen open, and a request error shows its own message.
 */
package com.normerel.shoppingguide.page.personal.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.page.personal.PersonalBaseActivity;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

/**
 * Phone and code sign-in against the API's users; SessionManager keeps the user. The sign-in
 * service can't be had here: the API stand-in in stubs/ answers it.
 */
public class LoginActivity extends PersonalBaseActivity {

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_login, R.string.personal_login);
        EditText phone = findViewById(R.id.edit_login_phone);
        EditText code = findViewById(R.id.edit_login_code);
        // The fields are read on each tap, so the values in the boxes at that moment are the ones
        // sent.
        findViewById(R.id.btn_login).setOnClickListener(v -> login(phone.getText().toString().trim(),
                code.getText().toString().trim()));
    }

    private void login(String phone, String code) {
        if (phone.isEmpty() || code.isEmpty()) {
            ToastUtil.show(getString(R.string.personal_login_input));
            return;
        }
        disposables.add(ApiClient.create(PersonalApi.class).findUsers(phone, code).compose(ApiClient.result())
                .subscribe(page -> {
                    // When several users match, only the first is used.
                    if (page.getList() == null || page.getList().isEmpty()) {
                        ToastUtil.show(getString(R.string.personal_login_failed));
                        return;
                    }
                    PersonalApi.User user = page.getList().get(0);
                    // login runs before finish, so the user is stored by the time this screen
                    // closes.
                    SessionManager.getInstance().login(this, user.id, user.name, user.avatar);
                    finish();
                }, e -> ToastUtil.show(e.getMessage())));
    }
}
