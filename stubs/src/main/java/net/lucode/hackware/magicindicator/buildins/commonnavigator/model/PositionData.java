// Stand-in for MagicIndicator's PositionData (com.github.hackware1993:MagicIndicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title sits across, in the indicator's pixels: its box (mLeft..mRight) and its text (mContent*). */
public class PositionData {
    /**
     * The library's class also has mTop, mBottom, mContentTop and mContentBottom.
     */
    public int mLeft;
    public int mRight;
    public int mContentLeft;
    public int mContentRight;
}
