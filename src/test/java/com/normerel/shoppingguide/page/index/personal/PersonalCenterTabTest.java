package com.normerel.shoppingguide.page.index.personal;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.page.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal tab on the stand-in's data, logged out and then logged in (user 1). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTabTest {

    @Test
    public void tabLoggedOutThenLoggedIn() {
        ApiTestSupport.startServer();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity a = controller.get();
        a.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexPersonalCenterFragment.newInstance("personal")).commitNow();
        ApiTestSupport.waitFor(() -> a.findViewById(R.id.skeleton_root).getVisibility() == View.GONE);

        TextView login = a.findViewById(R.id.tv_personal_login_register);
        assertEquals("登录/注册", login.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.relative_sign_base).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.linear_personal_point_info).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_personal_center_config_act_base).getVisibility());
        GridView tk = a.findViewById(R.id.grid_personal_center_tk_tools);
        assertEquals(3, tk.getAdapter().getCount());
        assertEquals(4, ((GridView) a.findViewById(R.id.grid_personal_center_activity)).getAdapter().getCount());
        login.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        SessionManager.getInstance().login(a, "1", "小美", "");
        controller.pause().resume();
        TextView points = a.findViewById(R.id.tv_personal_module_point_info_num);
        ApiTestSupport.waitFor(() -> "1290".equals(points.getText().toString()));
        assertEquals("小美", login.getText().toString());
        assertEquals("今日未签到", ((TextView) a.findViewById(R.id.tv_sign_remind)).getText().toString());
        assertEquals("36.50", ((TextView) a.findViewById(R.id.tv_personal_module_point_info_estimate_this_month)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_personal_goods_status).getVisibility());

        a.findViewById(R.id.linear_personal_sign_in).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tk.performItemClick(null, 1, 1);
        String url = shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL);
        assertTrue(url, url.endsWith("/web/tk/income"));
        a.findViewById(R.id.linear_to_my_order).performClick();
        url = shadowOf(a).getNextStartedActivity().getStringExtra(WebViewActivity.EXTRA_URL);
        assertTrue(url, url.endsWith("/web/orders"));
        a.findViewById(R.id.linear_personal_module_point_info_rules).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
