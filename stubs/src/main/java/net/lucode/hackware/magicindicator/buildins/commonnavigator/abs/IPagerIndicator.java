// Stand-in for MagicIndicator's IPagerIndicator (com.github.hackware1993:MagicIndicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark of the selected title, a View placed behind the titles of a CommonNavigator. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' places in page order; given after each layout, before onPageScrolled. */
    void onPositionDataProvide(List<PositionData> dataList);
}
