// Stand-in for MagicIndicator's CommonNavigatorAdapter (com.github.hackware1993:MagicIndicator), written for this project.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Gives a CommonNavigator its titles (one per page) and its indicator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
