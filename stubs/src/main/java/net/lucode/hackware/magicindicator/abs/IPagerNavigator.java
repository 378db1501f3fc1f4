// Stand-in for MagicIndicator's IPagerNavigator (com.github.hackware1993:MagicIndicator), written for this project.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it follows the pager's moves (ViewPager.OnPageChangeListener's calls). */
public interface IPagerNavigator {
    /**
     * The library's interface also has onAttachToMagicIndicator, onDetachFromMagicIndicator and
     * notifyDataSetChanged.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
