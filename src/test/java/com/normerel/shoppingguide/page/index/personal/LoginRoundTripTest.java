package com.normerel.shoppingguide.page.index.personal;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.LoginPoster;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login (user 2) -> SessionManager -> LoginPoster; sign-in, messages; logout in settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginRoundTripTest {

    public final List<Boolean> posters = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginPoster poster) {
        posters.add(poster.isLoggedIn());
    }

    @Test
    public void loginSignInMessagesLogout() {
        ApiTestSupport.startServer();
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800000002");
            ((EditText) login.findViewById(R.id.edit_login_code)).setText("5678");
            login.findViewById(R.id.btn_login).performClick();
            ApiTestSupport.waitFor(login::isFinishing);
            SessionManager session = SessionManager.getInstance();
            assertEquals("2", session.getUserId(login));
            assertEquals("阿强", session.getUserName(login));
            assertEquals(Arrays.asList(true), posters);

            SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
            TextView points = sign.findViewById(R.id.tv_sign_in_points);
            ApiTestSupport.waitFor(() -> "80".equals(points.getText().toString()));
            assertEquals("签到成功，获得10积分", ((TextView) sign.findViewById(R.id.tv_sign_in_state)).getText().toString());

            List<Long> ids = Arrays.asList(3L);
            assertTrue(MessageActivity.hasUnread(RuntimeEnvironment.getApplication(), ids));
            MessageActivity msg = Robolectric.buildActivity(MessageActivity.class).setup().get();
            ListView list = msg.findViewById(R.id.list_message);
            ApiTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            assertFalse(MessageActivity.hasUnread(RuntimeEnvironment.getApplication(), ids));

            UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
            settings.findViewById(R.id.btn_setting_logout).performClick();
            assertFalse(session.isLoggedIn(settings));
            assertTrue(settings.isFinishing());
            assertEquals(Arrays.asList(true, false), posters);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
