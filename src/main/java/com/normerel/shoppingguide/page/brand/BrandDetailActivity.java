/*
 * Shows the brand list screen: two title bars, a pull-to-refresh recycler and a load status view,
 * with data loaded by a BrandDetailPresenterImpl. initView clears both titles and wires both back
 * buttons, the retry button and the refresh listener. It then adjusts the title area for the
 * status bar and has the presenter set up the list and request the first page. The interface
 * getters expose the container layout, swipe layout and recycler, and the presenter is released in
 * onDestroy before the base class tears down.
 */
package com.normerel.shoppingguide.page.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.page.brand.presenter.BrandDetailPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandDetailPresenterImpl;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.utils.StatusBarCompatManager;
import com.dtk.lib_view.loadstatusview.LoadStatusView;

/**
 * 品牌列表
 */
public class BrandDetailActivity extends BaseActivity implements
        OnRefreshListener,
        BrandListContainerView {

    @Bind(R.id.linear_brand_change_title_base)
    LinearLayout linear_brand_change_title_base;

    @Bind(R.id.relative_brand_detail_title_base)
    RelativeLayout relative_brand_detail_title_base;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.linear_left_back1)
    LinearLayout linear_left_back1;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.swipe_target)
    BetterRecyclerView swipe_target;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.tv_top_title)
    TextView tv_top_title;

    @Bind(R.id.tv_top_title1)
    TextView tv_top_title1;

    private BrandDetailPresenter presenter;

    /**
     * Starts as a fixed text, but initView sets it to empty before it is used.
     */
    private String title = "Title";

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand_detail;
    }

    @Override
    public void initPresenter() {
        presenter = new BrandDetailPresenterImpl(this);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both title texts get the same empty string.
        title = "";
        tv_top_title.setText(title);
        tv_top_title1.setText(title);
        linear_left_back.setOnClickListener(this);
        linear_left_back1.setOnClickListener(this);
        initRetryListener();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The status bar adjustment of the title block comes before the presenter calls.
        StatusBarCompatManager.compatTitleLayout(this, relative_brand_detail_title_base, false);
        // initList runs before the first request. 70004 is the first-load code, set against 70001
        // for refresh and 70002 for retry.
        presenter.initList();
        presenter.requestData(70004);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, then the base class finishes destroying.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back buttons fall through to the same goBack.
            case R.id.linear_left_back:
            case R.id.linear_left_back1:
                goBack();
                break;
        }
    }

    @Override
    public BaseActivity getHostActivity() {
        return this;
    }

    @Override
    public LinearLayout getContainerLayout() {
        return linear_brand_change_title_base;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return swipe_target;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests with 70001; the swipe layout calls this only after initView has
        // set the listener.
        presenter.requestData(70001);
    }

    @Override
    public void showLoading(String loadingMsg) {
        // Each state method does nothing while loadStatusView is null.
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
    public void showError(Throwable e) {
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

    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry asks again with 70002 rather than repeating the first-load code.
                    presenter.requestData(70002);
                }
            });
        }
    }

}
