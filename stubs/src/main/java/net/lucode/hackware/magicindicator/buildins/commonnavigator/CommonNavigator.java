// Stand-in for MagicIndicator's CommonNavigator (com.github.hackware1993:MagicIndicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/** A scrolling row of the adapter's titles over its indicator; both follow the pager. */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<PositionData> positions = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Builds the titles and the indicator from the adapter. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Titles pile onto any left by an earlier call, unlike CommonNavigator, which clears and
        // rebuilds its views for each adapter.
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView((View) adapter.getTitleView(getContext(), i), LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        indicator = adapter.getIndicator(getContext());
        content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectTitles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            // Every title must be a TextView here; CommonNavigator takes the text bounds from
            // IMeasurablePagerTitleView titles and uses the whole box for other views.
            positions.add(positionOf((TextView) titleContainer.getChildAt(i)));
        }
        // Before setAdapter the indicator is null and this throws; CommonNavigator skips position
        // data until it has an adapter.
        indicator.onPositionDataProvide(positions);
        indicator.onPageScrolled(selected, 0f, 0);
        scrollToSelected();
    }

    /** The title's box, and the box of its text (centred in it). */
    private static PositionData positionOf(TextView t) {
        PositionData p = new PositionData();
        p.mLeft = t.getLeft();
        p.mRight = t.getRight();
        int textWidth = (int) t.getPaint().measureText(t.getText().toString());
        p.mContentLeft = (p.mLeft + p.mRight - textWidth) / 2;
        p.mContentRight = p.mContentLeft + textWidth;
        return p;
    }

    private void selectTitles() {
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == selected) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    /** Scrolls the row so that the selected title is in the middle (as far as it goes). */
    private void scrollToSelected() {
        if (selected < positions.size()) {
            PositionData p = positions.get(selected);
            smoothScrollTo((p.mLeft + p.mRight - getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleContainer.getChildCount();
        if (positionOffset > 0 && position + 1 < count) {
            ((IPagerTitleView) titleContainer.getChildAt(position)).onLeave(position, count, positionOffset);
            ((IPagerTitleView) titleContainer.getChildAt(position + 1)).onEnter(position + 1, count, positionOffset);
        } else {
            selectTitles();
        }
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        selectTitles();
        scrollToSelected();
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
