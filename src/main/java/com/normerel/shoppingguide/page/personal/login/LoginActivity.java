package com.normerel.shoppingguide.page.personal.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Phone and code sign-in. The sign-in service cannot be had here: it is stood in by the API
 * stand-in server, which answers api/personal_users?phone=..&code=.. from stubs/data/personal.json
 * with the matching user. On success SessionManager keeps the user and posts LoginPoster.
 */
public class LoginActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.personal_title_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.personal_title_text)).setText(R.string.personal_login);
        EditText phone = findViewById(R.id.edit_login_phone);
        EditText code = findViewById(R.id.edit_login_code);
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
                    if (page.getList() == null || page.getList().isEmpty()) {
                        ToastUtil.show(getString(R.string.personal_login_failed));
                        return;
                    }
                    PersonalApi.User user = page.getList().get(0);
                    SessionManager.getInstance().login(this, user.getId(), user.getName(), user.getAvatar());
                    finish();
                }, e -> ToastUtil.show(e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
