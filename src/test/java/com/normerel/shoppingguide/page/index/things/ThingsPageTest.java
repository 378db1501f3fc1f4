/*
 * Tests the things screens: ThingsActivity with its ThingPickFragment, the first-visit intro, and
 * a fragment created with no categories. Before each test, endDebounce starts the server and runs
 * ButterKnife's private static ENABLE_AGAIN runnable through reflection, so clicks register. list
 * and goods find a pager page by the tag FragmentPagerAdapter gives it by default. They return
 * null or -1 while f or that page is not ready, so they can be polled inside waitFor.
 */
package com.normerel.shoppingguide.page.index.things;

import static com.normerel.shoppingguide.ApiTestSupport.*;
import android.view.*;
import android.support.v7.widget.RecyclerView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.data.prefs.IntroPrefs;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.ArrayList;

import butterknife.internal.DebouncingOnClickListener;

import static com.normerel.shoppingguide.page.index.home.HomePickNewFragmentTest.host;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThingsPageTest {

    /** butterknife's click debounce is static; an earlier test may leave it on */
    @Before
    public void endDebounce() throws Exception {
        startServer();
        Field enableAgain = DebouncingOnClickListener.class.getDeclaredField("ENABLE_AGAIN");
        enableAgain.setAccessible(true);
        ((Runnable) enableAgain.get(null)).run();
    }

    /**
     * Assigned inside the first test's wait condition once the activity has attached the fragment;
     * null before that.
     */
    private ThingPickFragment f;

    private RecyclerView list(int i) {
        ThingPickSubFragment s = f == null ? null : (ThingPickSubFragment) f.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.sub_viewpager + ":" + i);
        return s == null ? null : s.getRecyclerView();
    }

    private int goods(int i) {
        // -1 means the page is not ready yet, which keeps it apart from a loaded page with zero
        // items.
        return list(i) == null ? -1 : list(i).getAdapter().getItemCount();
    }

    @Test
    public void pageShowsTabsGoodsPopupAndFloatButton() {
        // Marking the intro as shown keeps ThingsActivity from launching it over the page under
        // test.
        IntroPrefs.setThingsIntroShown(true);
        ThingsActivity a = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        waitFor(() -> (f = (ThingPickFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.frame_things_content)) != null && goods(0) == 11);
        // Scrolling near the end loads more goods until there are 14. The float button then shows
        // 13 as its total and is visible until to-top is tapped.
        list(0).scrollToPosition(10);
        waitFor(() -> goods(0) == 14);
        assertEquals("13", f.tvFloatBtnNumTotal.getText().toString());
        assertEquals(View.VISIBLE, f.relativeFloatBtn.getVisibility());
        f.linearFloatBtnToTop.performClick();
        assertEquals(View.GONE, f.relativeFloatBtn.getVisibility());
        ArrayList<View> tab = new ArrayList<>();
        // The tab is found by its label text; selecting it moves the pager to page 2, which should
        // load 4 goods.
        f.magicIndicator.findViewsWithText(tab, "数码", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        assertEquals(2, f.viewpager.getCurrentItem());
        waitFor(() -> goods(2) == 4);
        // The arrow opens the category popup. Choosing its fifth item closes the popup and moves
        // the pager to page 4.
        f.img_arrow.performClick();
        assertEquals(View.VISIBLE, f.user_pop_choice_things_category.getVisibility());
        waitFor(() -> f.recycleView.findViewHolderForAdapterPosition(4) != null);
        f.recycleView.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(View.GONE, f.user_pop_choice_things_category.getVisibility());
        assertEquals(4, f.viewpager.getCurrentItem());
    }

    @Test
    public void introOnFirstVisitOnly() {
        // With the intro not yet marked shown, the first visit launches ThingsIntroActivity.
        ThingsActivity first = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        assertEquals(ThingsIntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        ThingsIntroActivity intro = Robolectric.buildActivity(ThingsIntroActivity.class).setup().get();
        // Each tap advances one image, and the looper is idled so the step takes effect. The
        // activity must stay open until the third tap, then finish showing the third image.
        for (int i = 0; i < 3; i++) {
            assertFalse(intro.isFinishing());
            intro.imgIntro.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.mipmap.bg_intro_thing3, shadowOf(intro.imgIntro.getDrawable()).getCreatedFromResId());
        assertTrue(intro.isFinishing());
        // After the intro has run once, a second visit launches nothing.
        ThingsActivity second = Robolectric.buildActivity(ThingsActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
        ThingsIntroActivity skipped = Robolectric.buildActivity(ThingsIntroActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The pass button finishes the intro at once.
        skipped.findViewById(R.id.tv_pass_intro).performClick();
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void arrowWithoutChildrenOnlyToasts() {
        // With an empty child list, the arrow only shows a toast and the popup stays hidden.
        ThingPickFragment f = host(ThingPickFragment.newInstance("1", new ArrayList<>()));
        f.img_arrow.performClick();
        assertEquals("暂无筛选数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.user_pop_choice_things_category.getVisibility());
    }
}
