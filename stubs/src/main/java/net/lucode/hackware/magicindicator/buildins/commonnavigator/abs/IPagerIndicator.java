// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware:magicindicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark of the selected title (e.g. a line under it). When it is a View, CommonNavigator places
 * it behind its titles, as wide and high as the row of titles, so the positions below are in the
 * indicator's own coordinates.
 */
public interface IPagerIndicator {
    /**
     * The pager moves: it shows page {@code position} and {@code positionOffset} (0..1) of the next
     * one. Draw the mark between the two titles accordingly. Also called with offset 0 for the
     * selected page after each layout of the titles.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Page {@code position} became the selected one. */
    void onPageSelected(int position);

    /** The pager's scroll state (ViewPager.SCROLL_STATE_*). */
    void onPageScrollStateChanged(int state);

    /** The titles' places, one per page in page order; given after each layout, before onPageScrolled. */
    void onPositionDataProvide(List<PositionData> dataList);
}
