package com.normerel.shoppingguide.page.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.page.brand.bean.CountdownTimerFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BrandActivityTest {

    private BrandActivity activity;
    private final List<String> ended = new ArrayList<>();

    @Before
    public void setUp() {
        ApiTestSupport.startServer();
        activity = Robolectric.buildActivity(BrandActivity.class,
                new Intent().putExtra("intent_title", "品牌")).setup().get();
        ApiTestSupport.waitFor(() -> texts().contains("森马"));
    }

    @Test
    public void showsTabsAndBrandsAndCloses() {
        assertEquals("品牌特卖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, activity.getViewPager().getAdapter().getCount());
        assertTrue(texts().contains("综合"));
        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingFilterAndSortRequestsAgain() {
        click("满减");
        ApiTestSupport.waitFor(() -> !texts().contains("拉夏贝尔"));
        assertTrue(texts().containsAll(java.util.Arrays.asList("森马", "太平鸟", "优衣库")));
        click("全部");
        click("最新");
        ApiTestSupport.waitFor(() -> !texts().contains("太平鸟"));
        List<String> t = texts();
        assertTrue(t.indexOf("ONLY") < t.indexOf("森马") && t.indexOf("森马") < t.indexOf("优衣库"));
    }

    @Test
    public void countdownEndPostsEventAndReloads() {
        EventBus.getDefault().register(this);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        EventBus.getDefault().unregister(this);
        assertEquals("101", ended.get(0));
        ApiTestSupport.waitFor(() -> texts().contains("森马") && !texts().contains("已结束"));
    }

    @Subscribe
    public void onEnded(CountdownTimerFinishEvent event) {
        ended.add(event.getBrandId());
    }

    private void click(String text) {
        View view = find(list(), text);
        view.performClick();
    }

    private View list() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrandPickListFragment && ((BrandPickListFragment) f).getPageId() == 1) {
                return f.getView();
            }
        }
        return null;
    }

    private List<String> texts() {
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        collect(list(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
