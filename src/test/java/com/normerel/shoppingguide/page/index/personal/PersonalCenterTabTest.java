/*
 * Covers the personal center tab and the account flow around it. The first test hosts
 * IndexPersonalCenterFragment in a bare activity and checks the logged-out layout, drawing the
 * view tree to a bitmap. It then logs in through SessionManager and pauses and resumes so points
 * and the user name appear. The second test logs in through LoginActivity's form, then visits
 * sign-in, messages and settings in turn. The test object is registered on the default EventBus to
 * record each LoginPoster's logged-in flag. Both tests act on SessionManager's shared singleton.
 */
package com.normerel.shoppingguide.page.index.personal;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import android.graphics.*;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.*;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.LoginPoster;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.page.web.WebViewActivity;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTabTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabLoggedOutThenLoggedIn() {
        startServer();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity a = controller.get();
        a.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexPersonalCenterFragment.newInstance("personal")).commitNow();
        // The skeleton view is hidden once the page content has loaded.
        waitFor(() -> a.findViewById(R.id.skeleton_root).getVisibility() == View.GONE);

        TextView login = a.findViewById(R.id.tv_personal_login_register);
        assertEquals(View.GONE, a.findViewById(R.id.linear_personal_point_info).getVisibility());
        GridView tk = a.findViewById(R.id.grid_personal_center_tk_tools);
        ScrollView scroll = a.findViewById(R.id.scroll_personal);
        // Scrolls down and back to 0, after which the title bar is expected to show color_primary
        // near its top-left corner. The sample point is 2 pixels inside the bar's window location.
        scroll.scrollTo(0, 400);
        scroll.scrollTo(0, 0);
        View bar = a.findViewById(R.id.linear_personal_title_base), root = bar.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertEquals(a.getResources().getColor(R.color.color_primary), shot.getPixel(at[0] + 2, at[1] + 2));
        ImageView act = a.findViewById(R.id.img_personal_center_config_act);
        waitFor(() -> act.getDrawable() instanceof android.graphics.drawable.TransitionDrawable);
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        SessionManager.getInstance().login(a, "1", "小美", "");
        // Pausing and resuming lets the fragment read the new session; the server is expected to
        // report 1290 points.
        controller.pause().resume();
        TextView points = a.findViewById(R.id.tv_personal_module_point_info_num);
        waitFor(() -> "1290".equals(points.getText().toString()));
        assertEquals("小美", login.getText().toString());
        a.findViewById(R.id.linear_personal_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tool grid item 1 opens a web page whose URL ends with /web/tk/income.
        tk.performItemClick(null, 1, 1);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/web/tk/income"));
    }

    /**
     * Filled in posting order by onLogin; the test expects one true at login, then one false at
     * logout.
     */
    public final List<Boolean> posters = new ArrayList<>();

    /**
     * EventBus needs this method to be public. The default posting thread mode runs it on the
     * poster's thread, so posters is filled before the posting call returns.
     */
    @Subscribe
    public void onLogin(LoginPoster poster) {
        posters.add(poster.isLoggedIn());
    }

    @Test
    public void loginSignInMessagesLogout() {
        startServer();
        EventBus.getDefault().register(this);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edit_login_code)).setText("5678");
        // Submitting the form finishes LoginActivity once login succeeds, and the server's user
        // name is then stored in the session.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals("阿强", SessionManager.getInstance().getUserName(login));

        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView points = sign.findViewById(R.id.tv_sign_in_points);
        waitFor(() -> "80".equals(points.getText().toString()));

        // Message id 3 counts as unread until MessageActivity has loaded its single-entry list,
        // and as read afterwards.
        List<Long> ids = Arrays.asList(3L);
        assertTrue(MessageActivity.hasUnread(login, ids));
        ListView list = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.list_message);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertFalse(MessageActivity.hasUnread(login, ids));

        UserSettingNewActivity settings = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
        // Logout clears the session and posts the false LoginPoster that the final list check
        // expects.
        settings.findViewById(R.id.btn_setting_logout).performClick();
        assertFalse(SessionManager.getInstance().isLoggedIn(settings));
        assertEquals(Arrays.asList(true, false), posters);
        EventBus.getDefault().unregister(this);
    }
}
