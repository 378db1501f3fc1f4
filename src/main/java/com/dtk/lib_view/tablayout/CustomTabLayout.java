/*
 * Horizontal scroll view holding one text tab per title in an inner linear layout, kept in step
 * with a ViewPager both ways. Tapping a tab moves the pager, and the pager's page-selected
 * callback selects the tab in return. Selecting restyles every tab's size, weight and colour,
 * then, after layout, scrolls so the chosen tab sits at the centre, shifted by scrollOffset.
 * setViewPager builds the tabs and must run before any selection has an effect; calling it again
 * rebinds to a new pager and titles.
 */
package com.dtk.lib_view.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;

/**
 * A scrolling row of page titles tied to a ViewPager; the shown page's title is bold and centred.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * One listener instance, so that exactly this object can be removed from the old pager on
     * rebinding.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };
    private int currentTab;
    private float selectedTextSize = 15f;
    private float normalTextSize = 14f;
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the view's width when the tabs are narrower than the
        // view.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager, String[] titles) {
        // Unhooks the previous pager so it no longer drives this layout.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabsContainer.removeAllViews();
        // 12 dp of side padding per tab: at density 3 that is 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(padding, 0, padding, 0);
            // A tap goes through setCurrentTab, which moves the pager and selects the tab.
            tab.setOnClickListener(v -> setCurrentTab(index));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        // Starts on the pager's current page, not on tab 0.
        selectTab(pager.getCurrentItem());
    }

    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        // Restyles the existing tabs at once; tabs built later use the stored sizes.
        updateTabs();
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setCurrentTab(int index) {
        // Ignores out-of-range indices, including any call before tabs exist.
        if (index < 0 || index >= tabsContainer.getChildCount()) {
            return;
        }
        // Moves the pager only when its adapter covers the index, so titles beyond the last page
        // still select the tab but leave the pager alone.
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()) {
            // A page change also reaches pageListener, which selects the same index again.
            viewPager.setCurrentItem(index);
        }
        selectTab(index);
    }

    private void selectTab(int index) {
        currentTab = index;
        updateTabs();
        // Posted so tab positions and widths come from a finished layout; right after setViewPager
        // the new tabs are not measured yet.
        post(this::scrollToCurrentTab);
    }

    private void updateTabs() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.widget_tab_text_selected);
        int normalColor = ContextCompat.getColor(getContext(), R.color.widget_tab_text_normal);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast holds because setViewPager adds only TextViews to the container.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(selected ? selectedColor : normalColor);
        }
    }

    private void scrollToCurrentTab() {
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        TextView tab = (TextView) tabsContainer.getChildAt(currentTab);
        // Centres the tab: left 300, width 100 in a view 400 wide gives 300 + 50 - 200 = 150, plus
        // scrollOffset.
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2 + scrollOffset;
        // Clamped at 0 for tabs near the start; smoothScrollTo itself limits the far end to the
        // maximum scroll.
        smoothScrollTo(Math.max(0, x), 0);
    }
}
