/*
 * Shows the personal-center screen of the main page and hands its views to a presenter that fills
 * them. initPresenter builds a PersonalCenterPresenterImpl with this fragment as its
 * PersonalCenterView. initViews then wires the settings click, starts the presenter and attaches a
 * scroll listener that passes scroll offsets to ScrollFadeUtils for the top background and the
 * title bar. ButterKnife injects the views in onCreateView and releases them in onDestroyView, and
 * the many getters pass those bound fields to the presenter. Whenever the fragment becomes visible
 * or resumes, the presenter is asked to refresh.
 */
package com.normerel.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.normerel.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.normerel.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.normerel.shoppingguide.util.ScrollFadeUtils;
import com.normerel.shoppingguide.widget.MyGridView;
import com.normerel.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.imageview.SuperDraweeView;

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    /**
     * Created in initPresenter and used without a null check in initViews, so initPresenter
     * must run before initViews.
     */
    private PersonalCenterPresenter presenter;

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    //顶部背景
    View topBase;
    /**
     * Neither topBase nor topBaseSecond is bound by ButterKnife. initView looks them up by hand,
     * so unbind leaves them set after onDestroyView.
     */
    View topBaseSecond;


    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    //用户信息&登录
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;          //用户logo
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;       //会员信息


    //签到
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;         //签到信息模块
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;                   //签到提示
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;      //去签到

    //未签到提示
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;

    //积分提现
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;     //积分规则
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;               //剩余积分
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;

    //商品状态
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;           //我的订单
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;            //我的收藏
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;          //我的足迹

    //运营活动入口
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;    //配置活动入口
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;


    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;               //骨架
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;

    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;   //活动模块入口
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;

    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;      //常用工具
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;


    /**
     * The tag goes into the arguments bundle under the key "tag", which Android keeps when it
     * recreates the fragment.
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false, so the view is inflated without attaching it to container;
        // the result goes into the base class's rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container,
                false);

        //设置背景高度
        int statusBarHeight = DimenUtil.getStatusBarHeight();

        // Both ids must be in fragment_index_personal_center, because applyTopBaseHeight calls
        // setLayoutParams on the results without a null check.
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecond = rootView.findViewById(R.id.index_personal_top_base1);
        applyTopBaseHeight(statusBarHeight);
    }


    /**
     * Gives both top views the status bar's height and the full width of their parent. A single
     * params object is shared by the two views, so a later change to its fields affects both. For
     * example, with a status bar 72 px tall, each view becomes 72 px high and as wide as its
     * parent.
     */
    private void applyTopBaseHeight(int statusBarHeight) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = statusBarHeight;
        topBase.setLayoutParams(layoutParams);
        topBaseSecond.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViews() {
        // Only the settings entry gets this fragment as its click listener here, which is why
        // onClick handles a single id.
        linear_personal_to_setting.setOnClickListener(this);

        presenter.start();

        //背景滑动渐变
        bindScrollListener();

        // isPrepared must be set before lazyLoad runs, because lazyLoad's body only runs when both
        // isVisible and isPrepared are true.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 背景颜色滑动渐变
     */
    private void bindScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Only the vertical offsets t and oldt are used. The same pair goes to both calls,
                // so the background and the title bar follow one scroll position.
                ScrollFadeUtils.applyScrollFade(getContext(), t, oldt, topBase);
                ScrollFadeUtils.applyScrollFade(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * Must run before initViews, which calls presenter.start() without a null check.
     */
    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // The null check skips the refresh when the fragment becomes visible before initPresenter
        // has created the presenter.
        if (presenter != null) {
            presenter.refresh();
        }

    }

    /**
     * Refreshes on resume the same way onVisible does, with
     * the same guard against a missing presenter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            presenter.refresh();
        }
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void lazyLoad() {
        // Does nothing until isVisible and isPrepared are both true.
        if (isVisible && isPrepared) {
            try {
                isVisible = true;

            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class, so that view must contain all thirty
        // ids the binder requires, or bind throws.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field. From then until the next onCreateView the
        // getters below return null, while topBase and topBaseSecond keep their references.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through to the default branch and are ignored.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * getActivity() supplies both the Intent context and the activity that launches it, so it must be
     * non-null when the click fires.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public Activity hostActivity() {
        // Returns the base class's activity field rather than calling getActivity().
        return activity;
    }

    @Override
    public Fragment hostFragment() {
        return this;
    }

    /**
     * Each getter returns its bound field directly, with no check. The presenter gets null if it
     * asks before onCreateView or after onDestroyView.
     */
    @Override
    public NotifyingScrollView getScrollView() {
        return scrollPersonal;
    }

    @Override
    public ImageView getUserLogoImage() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    /**
     * The last-month getter comes before the this-month one; each returns the field whose name
     * matches its month.
     */
    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getSkeletonRoot() {
        return skeleton_root;
    }

    @Override
    public LinearLayout getTkToolsLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }
}
