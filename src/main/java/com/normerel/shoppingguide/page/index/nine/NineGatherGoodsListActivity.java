/*
 * Shows the nine-nine gathered goods list in its own screen, with a title bar, back button,
 * pull-to-refresh list and floating buttons. The base activity supplies the intent, page tag and
 * disposables; this class reads the title and tag from the intent. It hands its views to a
 * NineGatherGoodsPresenter through the NineGatherGoodsView getters. loadPageData starts the first
 * load, pull-to-refresh reloads, and loadStatusView shows loading, content, error or empty states
 * with a retry button.
 */
package com.normerel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.page.index.nine.presenter.NineGatherGoodsContract;
import com.normerel.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;
import com.dtk.lib_base.utils.StatusBarCompatManager;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 9.9汇总活动
 */

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherGoodsView {
    /**
     * These views are set by the matching binder class, which requires every id to be present in
     * the layout.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;//标题
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;//返回
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;//布局状态切换视图
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;//九宫格 商品列表
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;//浮动按钮
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;//浮动按钮，带数字
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;//浮动按钮，当前数量
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;//浮动按钮，总数
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;//浮动按钮，返回顶部

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    /**
     * Replaced in initView by the intent_title extra, which may be null if the extra is absent.
     */
    private String goodsListTitle = "Title";

    /**
     * Created in initPresenter with this activity as its view.
     */
    private NineGatherGoodsContract presenter;

    @Override
    public void initPresenter() {
        presenter = new NineGatherGoodsPresenter(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 读取 intent 中的页面标签
     */
    @Override
    protected void initIntentData() {
        // The tag is the extra with a leading underscore: an intent_tag of "sale" gives "_sale",
        // and a missing extra gives "_null" through string concatenation.
        mPageTag = "_" + mIntent.getStringExtra("intent_tag");
    }

    /**
     * 列表尚未加载时，初始化并请求首页数据
     */
    @Override
    protected void loadPageData() {
        // The adapter check makes this run once: presenter.init comes before the first loadData,
        // and once the list has an adapter, later calls do nothing.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            //自行加载对应界面数据
            presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Reads mIntent, so the base activity must have set it before this runs.
        goodsListTitle = mIntent.getStringExtra("intent_title");

        initRetryListener();

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // Clicks go to onClick below, which closes the activity when the back area is tapped.
        linearLeftBack.setOnClickListener(this);

        tvGoodsListTitle.setText(goodsListTitle);
        //高度适配
        StatusBarCompatManager.compat(
                this,
                ll_title_bar,
                true);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This and the getters below are how the presenter reaches the activity, its disposables,
     * intent and views.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the base activity's disposable container, so work the presenter adds to it is tied
     * to this activity.
     */
    @Override
    public CompositeDisposable getDisposables() {
        return mDisposables;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public Intent getPageIntent() {
        return mIntent;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh passes 70001, unlike the 70002 that loadPageData and the retry button
        // pass.
        presenter.loadData(70001);
    }


    @Override
    public void showLoading(String page) {
        // The null checks keep these state callbacks from failing when loadStatusView is not
        // bound.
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
        // No listener is set if loadStatusView is not bound yet; a retry also checks the presenter
        // for null before calling it.
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (presenter != null)
                                //重新加载第一页数据
                                presenter.loadData(70002);
                        }
                    });
        }
    }
}
