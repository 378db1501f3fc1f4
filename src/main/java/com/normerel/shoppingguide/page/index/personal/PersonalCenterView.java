/*
 * Declares what the personal-center presenter needs from its screen: the hosting activity and
 * fragment, plus one accessor for each view it fills. The accessors are grouped by screen section:
 * user info, sign-in, points, goods status, the config activity entry and the three grids.
 * IndexPersonalCenterFragment implements it and passes itself to PersonalCenterPresenterImpl, so
 * the presenter reaches views only through these methods.
 */
package com.normerel.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normerel.shoppingguide.widget.MyGridView;
import com.normerel.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {

    /**
     * The shown implementation returns a field of its base class here, not getActivity().
     */
    Activity hostActivity();

    Fragment hostFragment();

    NotifyingScrollView getScrollView();

    ImageView getUserLogoImage();

    TextView getLoginRegisterText();

    RelativeLayout getSignBaseLayout();

    TextView getSignRemindText();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();


    TextView getNotSignRemindText();

    LinearLayout getPointInfoLayout();

    LinearLayout getPointRulesLayout();

    TextView getPointNumText();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateLastMonthText();

    TextView getEstimateThisMonthText();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    LinearLayout getConfigActLayout();

    SuperDraweeView getConfigActImage();

    LinearLayout getSkeletonRoot();

    LinearLayout getTkToolsLayout();
    MyGridView getTkToolsGrid();

    LinearLayout getActivityLayout();
    MyGridView getActivityGrid();

    LinearLayout getToolsLayout();
    MyGridView getToolsGrid();
}
