package com.normerel.shoppingguide.page.index.things;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;
import com.normerel.shoppingguide.data.prefs.IntroPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThingsPageTest {

    @BeforeClass
    public static void server() {
        ApiTestSupport.startServer();
    }

    /** butterknife's click debounce is static; its posted end may be left unrun by an earlier test */
    @Before
    public void endDebounce() throws Exception {
        Field enableAgain = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enableAgain.setAccessible(true);
        ((Runnable) enableAgain.get(null)).run();
    }

    static ThingPickSubFragment sub(ThingPickFragment f, int i) {
        return (ThingPickSubFragment) f.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.sub_viewpager + ":" + i);
    }

    static int goods(ThingPickFragment f, int i) {
        ThingPickSubFragment s = f == null ? null : sub(f, i);
        return s == null || s.getRecyclerView() == null ? -1
                : s.getRecyclerView().getAdapter().getItemCount();
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pageShowsTabsGoodsPopupAndFloatButton() {
        IntroPrefs.setThingsIntroShown(true);
        ThingsActivity a = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        assertNull(shadowOf(a).getNextStartedActivity());
        ThingPickFragment[] f = new ThingPickFragment[1];
        ApiTestSupport.waitFor(() -> (f[0] = (ThingPickFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.frame_things_content)) != null && goods(f[0], 0) == 11); // 10 + footer
        assertEquals(6, f[0].viewpager.getAdapter().getCount());
        // paging, and the float button follows the list
        sub(f[0], 0).getRecyclerView().scrollToPosition(10);
        ApiTestSupport.waitFor(() -> goods(f[0], 0) == 14);
        assertEquals("13", f[0].tvFloatBtnNumTotal.getText().toString());
        assertEquals(View.VISIBLE, f[0].relativeFloatBtn.getVisibility());
        f[0].linearFloatBtnToTop.performClick();
        assertEquals(View.GONE, f[0].relativeFloatBtn.getVisibility());
        // a tab title moves the pager
        withText(f[0].magicIndicator, "数码").performClick();
        assertEquals(2, f[0].viewpager.getCurrentItem());
        ApiTestSupport.waitFor(() -> goods(f[0], 2) == 4);
        // the popup: four columns, a tap selects the page and closes it
        f[0].img_arrow.performClick();
        assertEquals(View.VISIBLE, f[0].user_pop_choice_things_category.getVisibility());
        assertEquals(4, ((GridLayoutManager) f[0].recycleView.getLayoutManager()).getSpanCount());
        ApiTestSupport.waitFor(() -> f[0].recycleView.findViewHolderForAdapterPosition(4) != null);
        f[0].recycleView.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(View.GONE, f[0].user_pop_choice_things_category.getVisibility());
        assertEquals(4, f[0].viewpager.getCurrentItem());
        f[0].img_arrow.performClick();
        f[0].imgPopArrrowChoise.performClick();
        assertEquals(View.GONE, f[0].user_pop_choice_things_category.getVisibility());
    }

    @Test
    public void introOnFirstVisitOnly() {
        ThingsActivity first = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ThingsIntroActivity.class.getName(), next.getComponent().getClassName());
        ThingsIntroActivity intro = Robolectric.buildActivity(ThingsIntroActivity.class, next).setup().get();
        int[] images = {R.mipmap.bg_intro_thing1, R.mipmap.bg_intro_thing2, R.mipmap.bg_intro_thing3};
        for (int image : images) {
            assertEquals(image, shadowOf(intro.imgIntro.getDrawable()).getCreatedFromResId());
            assertFalse(intro.isFinishing());
            intro.imgIntro.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(intro.isFinishing());
        ThingsActivity second = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
        ThingsIntroActivity skipped = Robolectric.buildActivity(ThingsIntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        skipped.findViewById(R.id.tv_pass_intro).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void arrowWithoutChildrenOnlyToasts() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThingPickFragment f = ThingPickFragment.newInstance("1", new ArrayList<>());
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.img_arrow.performClick();
        assertEquals("暂无筛选数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.user_pop_choice_things_category.getVisibility());
    }
}
