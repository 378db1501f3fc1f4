package com.normerel.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.l;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenterImpl;
import com.normerel.shoppingguide.util.stat.tracker.source.ClickStats;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.d_2;
import com.ethanhua.skeleton.e_2;

public class BrandCategoryListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        BrandPickListView {

    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;

    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;

    private int pageId;
    private String pageName;
    private String param1, param2;
    private String pageUrl;

    private int pageIndex;
    private String fromStat;

    private int pageNo = 0;

    private BrandPickPresenter presenter;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    /**
     * 加载骨架页
     */
    private e_2 skeletonScreen;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    public static BrandCategoryListFragment newInstance(int pageId, String pageName, String param1, String param2, int pageIndex, String titleUrl, String fromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putSerializable("PAGE_STR_PARAM1", param1);
        args.putSerializable("PAGE_STR_PARAM2", param2);
        args.putInt("page_index", pageIndex);
        //列表点击来源
        args.putSerializable("page_from_stat", fromStat);
        //专场图片
        args.putString("page_url", titleUrl);

        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initData() {
        initRetryListener();
        pageId = r().getInt("page_id", -1);
        pageName = r().getString("page_name");
        pageIndex = r().getInt("page_index", 1);
        param1 = r().getString("PAGE_STR_PARAM1");
        param2 = r().getString("PAGE_STR_PARAM2");
        fromStat = ClickStats.buildSource(false, r().getString("page_from_stat"), "" + (pageIndex + 1));
        pageUrl = r().getString("page_url");
        l.a(x())
                .a(pageUrl)
                .j(R.drawable.icon_brand_item_bac1)
                .a(img_brand_bac);
        //UI创建完毕
        mIsPrepared = true;
        //执行懒加载
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (mIsInitialized && pageName == null) {
            pageId = r().getInt("page_id", -1);
            pageName = r().getString("page_name");
            param1 = r().getString("PAGE_STR_PARAM1");
            param2 = r().getString("PAGE_STR_PARAM2");
            pageIndex = r().getInt("page_index", 1);

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (mIsInitialized) {
        }
    }

    @Override
    protected void lazyLoad() {
        //mIsVisible与mIsPrepared均为true（可见且布局已创建）时才进行加载
        if (mIsVisible && mIsPrepared) {
            try {
                if (recyclerList.getAdapter() == null && mActivity != null) {
                    presenter.initList();
                    presenter.requestData(70004);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandPickPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onItemClick(int position) {

    }

    //刷新
    @Override
    public void onRefresh() {
        presenter.requestData(70001);
    }

    @Override
    public Activity getAttachedActivity() {
        return mActivity;
    }

    @Override
    public BetterRecyclerView getRecyclerList() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getPageParam1() {
        return param1;
    }

    @Override
    public String getPageParam2() {
        return param2;
    }

    @Override
    public String getPageStatName() {
        return fromStat;
    }

    @Override
    public ImageView getBrandBacImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandBacRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * Loading
     */
    @Override
    public void showLoading(String loadingMsg) {
        hideLoading();
        skeletonScreen = d_2.a(loadStatusView)
                .a(R.layout.view_layout_skeleton_brand_1)
                .a(true)
                .c(1000)
                .b(R.color.skeleton_shimmer_color)
                .d(30)
                .a();
    }

    /**
     * Loading消失
     */
    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        if (skeletonScreen != null) {
            skeletonScreen.b();
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void showError(Throwable e) {
        hideLoading();
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        hideLoading();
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
                    presenter.requestData(70002);
                }
            });
        }
    }

}
