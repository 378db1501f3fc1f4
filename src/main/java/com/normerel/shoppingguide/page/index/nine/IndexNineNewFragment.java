/*
 * Hosts the nine-nine home page as a child fragment and hands its views to an IndexNinePresenter
 * through the IndexNineView getters. initView inflates the layout and keeps references to the top
 * container, refresh layout and app bar. initViews then wires the tab strip, pull-to-refresh and
 * floating buttons, and triggers the first lazy load. Several views sit in static fields so other
 * classes can reach them through the static getters; onDestroyView clears them along with the
 * bound fields. Loading, content, error and empty states go to loadStatusView, whose retry button
 * and the pull-to-refresh both call back into the presenter.
 */
package com.normerel.shoppingguide.page.index.nine;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.normerel.shoppingguide.util.stats.track.PageStats;
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.normerel.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 首页 9.9
 */
public class IndexNineNewFragment extends
        BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener,
        IndexNineView {
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;//布局状态切换视图
    /**
     * Created in initPresenter with this fragment as its view; lazyLoad, handleIntent, onRefresh
     * and the retry listener all dereference it.
     */
    private IndexNinePresenter presenter;

    //下拉刷新
    public static SwipeToLoadLayout refreshLayout;
    private CoordinatorLayout coordinatorLayout;//一些列协调者布局
    private AppBarLayout appBarLayout;

    /**
     * Last offset reported by the app bar listener in initViews; static, so any class can read it,
     * and it keeps its value after this view is destroyed.
     */
    static public int verticalOffset = 0;
    /**
     * Static floating-button views, assigned in initViews and nulled in onDestroyView, so the
     * static getters below return null before the view is built and after it is torn down.
     */
    private static RelativeLayout relativeFloatBtn;//浮动按钮，商品列表中则显示
    private static LinearLayout linearFloatBtnNum;//浮动按钮，商品列表中则显示
    private static LinearLayout linearFloatBtnToTop;//浮动按钮，商品列表中则显示
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;//导航容器
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    private CustomTabLayout tabLayout;
    private LinearLayout topBase;

    /**
     * Set from the intent bean in handleIntent and passed to presenter.loadByUrl.
     */
    private String url = "";
    private boolean pendingLoad = false;

    /**
     * Stores the tag under the "tag" key in the arguments bundle.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns whatever the last initViews stored, or null once onDestroyView has run.
     */
    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    //浮动按钮，商品列表中则显示
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Reports false only for the back key, so for example KEYCODE_BACK gives false and
     * KEYCODE_MENU gives true.
     */
    public boolean allowsKeyEvent(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * ButterKnife.unbind nulls the four bound fields, which is why the view-state methods below
     * check loadStatusView for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static views are this view's: let go of them with it.
        refreshLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    /**
     * 统计数据
     */
    @Override
    protected void onVisible() {
        // Records a page view each time the fragment becomes visible.
        super.onVisible();
        PageStats.trackPage(activity.getApplicationContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs before initViews, which relies on rootView, refreshLayout and appBarLayout being set
     * here.
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_index_nine_new,
                container,
                false);
        topBase = rootView.findViewById(R.id.index_nine_top_base);
        //高度适配
        int statusBarHeight = DimenUtil.getStatusBarHeight();//状态栏高度
        // Pads the top container by the status bar height so its content starts below the status
        // bar.
        topBase.setPadding(
                0,
                statusBarHeight,
                0,
                0);

        refreshLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Must run once the bound fields are set, because it dereferences indicatorBase, and after
     * initView, because it uses rootView, refreshLayout and appBarLayout.
     */
    @Override
    protected void initViews() {
        // Called first so a load started by lazyLoad at the end of this method already has its
        // retry action in place.
        initRetryListener();
        //精选Tab 加载
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab layout is looked up inside the tab layout inflated into indicatorBase on the
        // line above, so it exists only after that inflate.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        refreshLayout.setOnRefreshListener(this);//下拉刷新
        // Refresh starts disabled; the offset listener below turns it on when the app bar reports
        // an offset of zero or more.
        refreshLayout.setRefreshEnabled(false);//下拉刷新那个控件不可用

        //浮动按钮，商品列表中则显示
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        // These go into the static fields read by the static getters, so they are replaced each
        // time the view is rebuilt.
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);

        //相当于setOnScrollChanged,可以监听滑动位移以及设置下拉刷新是否可用,
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int vo) {
                // The app bar reports 0 when fully expanded and a negative value as it collapses;
                // for example vo = 0 enables pull-to-refresh and vo = -120 disables it, so a pull
                // only starts a refresh when the bar is fully open.
                verticalOffset = vo;
                //根据偏移量设置是否可下拉刷新
                if (verticalOffset >= 0) {
                    refreshLayout.setRefreshEnabled(true);
                } else {
                    refreshLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared must be true before lazyLoad, which does nothing unless the views are ready
        // and the fragment is visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    /**
     * Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present;
     * otherwise the intent is ignored and url keeps its previous value.
     */
    @Override
    public void handleIntent(Intent intent) {
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        if (intentFromType != null && intentBean != null) {
            url = intentBean.getUrl();
            pendingLoad = true;
            if (pendingLoad) {
                presenter.loadByUrl(url);
                pendingLoad = false;
            }
        }
    }

    /**
     * 视图已准备好且尚未加载列表时，加载首页数据
     */
    @Override
    protected void lazyLoad() {
        // Loads only once both flags hold and the pager has no adapter yet, so later calls after
        // the pager is filled do nothing; any exception raised here is caught and ignored.
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    //加载下 9-9 数据
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * This and the getters below give the presenter the views it fills; each returns null after
     * onDestroyView.
     */
    @Override
    public RecyclerView getNavigationView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 9-9 Tab 外层容器
     */
    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    /**
     * 下拉刷新控件
     */
    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Pull-to-refresh callback registered in initViews.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Each state method checks for null because onDestroyView unbinds loadStatusView, so a
     * presenter callback that arrives after the view is gone does nothing.
     */
    @Override
    public void showLoading(String page) {
        if (loadStatusView != null) loadStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) loadStatusView.showContent();
    }

    @Override
    public void showError(Throwable ex) {
        if (loadStatusView != null) loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) loadStatusView.showEmpty();
    }

    /**
     * 绑定重试加载事件
     */
    @Override
    public void initRetryListener() {
        // No listener is set if loadStatusView is not bound yet; a retry passes the same code,
        // 70002, as the first load in lazyLoad.
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null)
                                presenter.loadData(70002);
                        }
                    });
        }
    }
}
