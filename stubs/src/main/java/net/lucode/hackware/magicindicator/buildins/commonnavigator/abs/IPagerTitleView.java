// Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware:magicindicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of a CommonNavigator. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves away from this title's page; {@code leavePercent} goes 0..1. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager moves towards this title's page; {@code enterPercent} goes 0..1. */
    void onEnter(int index, int totalCount, float enterPercent);
}
