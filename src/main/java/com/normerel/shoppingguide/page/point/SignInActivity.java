/*
 * Records today's sign-in for the current user as soon as the screen opens, then shows the state,
 * the point total and the FAQ text. With no signed-in user it opens the login screen and finishes
 * before any layout is set. Otherwise the user and their sign-ins are fetched together. If none of
 * the sign-ins counts as today, a new sign-in worth SIGN_IN_POINTS is posted and appended to the
 * local list before the total is shown.
 */
package com.normerel.shoppingguide.page.point;

import android.os.Bundle;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.page.personal.PersonalBaseActivity;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.point.texts.PointFaqText;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Signs the user in for today and shows the points and the FAQ.
 */
public class SignInActivity extends PersonalBaseActivity {

    /**
     * Points sent with each new sign-in; the same value is filled into the state string.
     */
    public static final int SIGN_IN_POINTS = 10;

    private PersonalApi api;
    private PersonalApi.User user;
    private List<PersonalApi.SignIn> signIns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = SessionManager.getInstance().getUserId(this);
        if (userId == null) {
            startActivity(LoginActivity.createIntent(this));
            finish();
            return;
        }
        setContent(R.layout.activity_sign_in, R.string.personal_sign_in);
        ((TextView) findViewById(R.id.tv_sign_in_faq)).setText(PointFaqText.pointsFaq);

        api = ApiClient.create(PersonalApi.class);
        // zip waits for both answers, so user and signIns are set before show reads them; a
        // failure of either request ends in a single toast.
        disposables.add(Observable.zip(api.getUser(userId).compose(ApiClient.result()),
                api.getSignIns(userId).compose(ApiClient.result()), (u, page) -> {
                    user = u;
                    // The list is copied into an ArrayList so that signIn can append to it,
                    // whatever list type the page returned.
                    signIns = new ArrayList<>(page.getList());
                    return PersonalApi.SignIn.signedToday(signIns);
                }).subscribe(signed -> {
                    if (signed) {
                        show(R.string.personal_signed_today);
                    } else {
                        signIn(userId);
                    }
                }, e -> ToastUtil.show(e.getMessage())));
    }

    private void signIn(String userId) {
        disposables.add(api.signIn(userId, SIGN_IN_POINTS).compose(ApiClient.result())
                .subscribe(s -> {
                    // Appending the new sign-in lets totalPoints count it without fetching the
                    // list again.
                    signIns.add(s);
                    show(R.string.personal_sign_in_done);
                }, e -> ToastUtil.show(e.getMessage())));
    }

    private void show(int state) {
        ((TextView) findViewById(R.id.tv_sign_in_state)).setText(getString(state, SIGN_IN_POINTS));
        ((TextView) findViewById(R.id.tv_sign_in_points)).setText(String.valueOf(user.totalPoints(signIns)));
    }
}
