/*
 * Hosts one home-page tab that shows goods in a two-column staggered grid with pull-to-refresh,
 * and hands the data work to HomePickPresenterImpl. newInstance stores the tab's name, id, index
 * and statistics source in arguments. initViews reads them back, sets up the grid and then
 * attempts a first load. loadData does work only while isVisible and isPrepared are both true. The
 * fragment also reacts to EventBus login events and to push intents passed to onNewIntent. Through
 * HomePickNewView it gives the presenter its own views plus views that IndexHomeNewFragment holds
 * statically.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.index.aindex.IndexActivity;
import com.normerel.shoppingguide.page.index.home.presenter.HomePickPresenter;
import com.normerel.shoppingguide.page.index.home.presenter.HomePickPresenterImpl;
import com.normerel.shoppingguide.page.index.home.util.HomePickSpaceItemDecoration;
import com.normerel.shoppingguide.util.stats.track.PageStats;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LoginPoster;
import com.dtk.lib_base.util.LogUtil;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, OnRefreshListener, HomePickNewView {

    @Bind(R.id.swipe_target) RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.load_status_view) LoadStatusView loadStatusView;
    @Bind(R.id.v_home_pick_bac) View vHomePickBac;
    @Bind(R.id.tab_bar) LinearLayout tab_bar;
    @Bind(R.id.relative_home_title_find) RelativeLayout relative_home_title_find;
    @Bind(R.id.tv_home_title_find) TextView tv_home_title_find;
    @Bind(R.id.v_home_title_find) View v_home_title_find;
    @Bind(R.id.relative_home_title_picked) RelativeLayout relative_home_title_picked;
    @Bind(R.id.tv_home_title_picked) TextView tv_home_title_picked;
    @Bind(R.id.v_home_title_picked) View v_home_title_picked;

    private IndexActivity indexActivity;
    private IndexHomeNewFragment homeFragment;
    private HomePickPresenter presenter;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Set to true once loadData gets past its visibility gate; it does not itself stop later
     * loads.
     */
    private boolean dataLoaded = false;
    private String pageName;
    private String pageId;
    private int pageIndex;
    /**
     * Mirrors whether the tab is on screen: set by onVisible and loadData, cleared by onInvisible.
     */
    private boolean isVisibleToUser = false;
    private String pageFromStat = "";
    /**
     * Event route built by ClickStats from pageFromStat and this tab's category label; it is
     * rebuilt whenever the arguments are re-read.
     */
    private String statCode = "";

    /**
     * Packs the tab settings into arguments under the keys that initViews and onVisible read back,
     * so the values survive the system recreating the fragment.
     */
    public static HomePickNewFragment newInstance(String pageName, String pageId, int pageIndex, String pageStat) {
        Bundle args = new Bundle();
        args.putString("page_name", pageName);
        args.putString("page_id", pageId);
        args.putInt("page_index", pageIndex);
        args.putString("page_from_stat", pageStat);
        HomePickNewFragment fragment = new HomePickNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The ViewPager and AdapterView callbacks are left empty; the fragment reacts to neither.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Pull-to-refresh also refreshes the hosting activity and the parent home fragment when they
     * are attached, and clears pushUrl, the URL of the last push intent.
     */
    @Override
    public void onRefresh() {
        if (indexActivity != null) {
            indexActivity.refreshHome();
        }
        if (homeFragment != null) {
            homeFragment.refreshContent();
            homeFragment.restartPolling();
        }
        // pushUrl is a static field, so this reset is seen by the presenter and by every instance
        // of this fragment, and it happens before refreshList is requested.
        HomePickPresenterImpl.pushUrl = "";
        presenter.refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView. Binding here means a second
        // onCreateView registers again, and the isRegistered check only guards the unregister
        // side.
        EventBus.getDefault().register(this);

        // The casts happen only when the host types match; otherwise indexActivity and
        // homeFragment stay null and onRefresh skips them.
        FragmentActivity activity = getActivity();
        if (activity instanceof IndexActivity) {
            indexActivity = (IndexActivity) activity;
        }
        Fragment fragment = getParentFragment();
        if (fragment instanceof IndexHomeNewFragment) {
            homeFragment = (IndexHomeNewFragment) fragment;
        }

        return view;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new HomePickPresenterImpl(this);
    }

    @Override
    protected void initViews() {

        // A missing page_index falls back to 1 and a missing page_from_stat to an empty string,
        // while page_name and page_id may come back null.
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = getArguments().getString("page_from_stat", "");
        // The category label is numbered from pageIndex + 1, so index 0 gives suffix 1 and the
        // default of 1 gives suffix 2.
        statCode = ClickStats.buildEventRoute(false, pageFromStat, "首页顶部分类" + (pageIndex + 1));
        // Any exception from tracking, including one from a null activity, is swallowed so the
        // view setup below still runs.
        try {
            ClickStats.track(getBaseActivity().getApplicationContext(), "click", "首页顶部分类" + (pageIndex + 1), pageFromStat, "normal", null);
        } catch (Exception e) {
        }

        initRetryListener();

        //设置瀑布流布局
        recyclerNewsArrival.setHasFixedSize(true);
        // Two vertical columns. loadData allocates a two-element array for
        // findLastVisibleItemPositions, so the span count and that array size must change
        // together.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be set before loadData, whose gate also needs isVisible; if the tab is
        // not visible yet, nothing loads until a later loadData call.
        isPrepared = true;
        loadData();

        // The refresh listener is attached only after the first load attempt, so a pull gesture
        // cannot reach onRefresh before the grid is configured.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);

        // A push is handled only when both INTENT_FROM_TYPE and the serialized intentBean are
        // present; otherwise the intent is only logged.
        if (intent_from_type != null && intentBean != null) {
            // The chained assignment stores the URL in the static pushUrl and opens that same
            // value; onRefresh clears it later.
            String url = HomePickPresenterImpl.pushUrl = intentBean.getUrl();
            presenter.openUrl(url);
        }
    }

    /**
     * Delivered on the main thread; the presenter null check covers events that arrive before
     * initPresenter has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginPoster poster) {
        if (presenter != null) {
            presenter.onLoginChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is stopped before super.onDestroy. It is not null-checked here, so
        // initPresenter must have run.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isVisibleToUser + "_" + dataLoaded);
        if (mActivity != null) {
            isVisibleToUser = true;
            // A null pageId means the arguments have not been read yet. They are read here with
            // the same defaults and label that initViews uses, so tracking below has values.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
                pageFromStat = getArguments().getString("page_from_stat", "");
                statCode = ClickStats.buildEventRoute(false, pageFromStat, "首页顶部分类" + (pageIndex + 1));
            }
            // A category click and a page view are recorded each time the tab becomes visible
            // while attached; unlike in initViews, this tracking is not wrapped in a try.
            ClickStats.track(mActivity.getApplicationContext(), "click", "首页顶部分类" + (pageIndex + 1), pageFromStat, "normal", null);
            PageStats.trackPage(mActivity.getApplicationContext(), pageName);
        }
    }

    @Override
    protected void onInvisible() {
        LogUtil.debug("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isVisibleToUser + "_" + dataLoaded);
        super.onInvisible();
        isVisibleToUser = false;
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared) {
            // Position 1 is reported on every gated load; when an adapter already exists, the real
            // last visible position follows right after.
            presenter.updatePosition(1);

            dataLoaded = true;
            isVisibleToUser = true;
            // No adapter means the grid has never been filled, so a full refresh runs; otherwise
            // the existing items are kept.
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.refreshList();
            } else {

                // The array gets one entry per column, and index 1 is the second column. For
                // example, if the last visible items are 9 in column 0 and 10 in column 1,
                // position 10 is passed.
                int[] lastVisiblePositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                presenter.updatePosition(lastVisiblePositions[1]);
            }
        }
    }


    @Override
    public Activity getBaseActivity() {
        return mActivity;
    }

    @Override
    public LinearLayout getTabBar() {
        return tab_bar;
    }

    /**
     * These views come from IndexHomeNewFragment's static accessors, not from homeFragment, so
     * they reflect whatever that class currently holds even when this fragment has no such parent.
     */
    @Override
    public View getBannerBackground() {
        return IndexHomeNewFragment.getBannerBackground();
    }

    @Override
    public View getNormalBackground() {
        return IndexHomeNewFragment.getNormalBackground();
    }

    @Override
    public View getPickFixationBase1() {
        return IndexHomeNewFragment.getPickFixationBase1();
    }

    @Override
    public View getPickFixationBase2() {
        return IndexHomeNewFragment.getPickFixationBase2();
    }

    @Override
    public View getPickBackground() {
        return vHomePickBac;
    }

    @Override
    public View getPickContentView() {
        return recyclerNewsArrival;
    }

    @Override
    public View getTopSnapLine() {
        return IndexHomeNewFragment.getTopSnapLine();
    }

    @Override
    public View getBottomSnapLine() {
        return IndexHomeNewFragment.getBottomSnapLine();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    /**
     * Reads IndexHomeNewFragment's static categoryPopShown flag rather than any state of this
     * fragment.
     */
    @Override
    public boolean isCategoryPopShown() {
        return IndexHomeNewFragment.categoryPopShown;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtn() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexHomeNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexHomeNewFragment.getCurrentNumText();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexHomeNewFragment.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopBtn() {
        return IndexHomeNewFragment.getFloatToTopBtn();
    }

    @Override
    public RelativeLayout getTitleFindLayout() {
        return relative_home_title_find;
    }

    @Override
    public TextView getTitleFindText() {
        return tv_home_title_find;
    }

    @Override
    public View getTitleFindIndicator() {
        return v_home_title_find;
    }

    @Override
    public RelativeLayout getTitlePickedLayout() {
        return relative_home_title_picked;
    }

    @Override
    public TextView getTitlePickedText() {
        return tv_home_title_picked;
    }

    @Override
    public View getTitlePickedIndicator() {
        return v_home_title_picked;
    }

    @Override
    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void showLoading(String message) {
        // Each load-status method checks loadStatusView because ButterKnife.unbind nulls it in
        // onDestroyView, which turns later calls into no-ops.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    /**
     * The retry click reloads the list.
     */
    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            // The lambda reads presenter when the retry is clicked, not when the listener is set.
            loadStatusView.setRetryClickListener(v -> presenter.refreshList());
        }
    }
}
