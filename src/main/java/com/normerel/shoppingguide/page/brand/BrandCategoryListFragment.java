/*
 * Shows one brand list page: a header image loaded with Glide from the page URL, a brand recycler,
 * and a pull-to-refresh list that a BrandPickPresenterImpl fills through the getters here.
 * newInstance packs the page id, name, two string params, index, click source and image URL into
 * arguments. initViews unpacks them, marks the view prepared and calls loadData. loadData requests
 * data only when the fragment is both visible and prepared and the list has no adapter yet.
 * Loading shows a skeleton over the status view, and the other states hide it first, while first
 * load, refresh and retry each pass their own code to requestData.
 */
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
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenterImpl;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

public class BrandCategoryListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        BrandPickListView {

    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;

    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;

    /**
     * Page arguments read back from the fragment's Bundle; pageId defaults to -1 and pageIndex to
     * 1 when absent.
     */
    private int pageId;
    private String pageName;
    private String param1, param2;
    private String pageUrl;

    private int pageIndex;
    /**
     * Click route built by ClickStats from the stored source and the page index plus one.
     */
    private String fromStat;

    private int pageNo = 0;

    private BrandPickPresenter presenter;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    /**
     * 加载骨架页
     */
    private SkeletonScreen skeletonScreen;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * The two params and the source go in with putSerializable but are read back with getString.
     * That works because a String stored that way is still a String.
     */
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
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initViews() {
        initRetryListener();
        // fromStat gets the position as text one past pageIndex, so index 0 gives "1".
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        param1 = getArguments().getString("PAGE_STR_PARAM1");
        param2 = getArguments().getString("PAGE_STR_PARAM2");
        fromStat = ClickStats.buildEventRoute(false, getArguments().getString("page_from_stat"), "" + (pageIndex + 1));
        pageUrl = getArguments().getString("page_url");
        // Glide shows the placeholder drawable in the header until the page image loads.
        Glide.with(getActivity())
                .load(pageUrl)
                .placeholder(R.drawable.icon_brand_item_bac1)
                .into(img_brand_bac);
        //UI创建完毕
        isPrepared = true;
        //执行懒加载
        loadData();
        // The refresh listener is attached only after the first loadData call.
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When initialization is done but pageName is still null, re-reads the id, name, params
        // and index from the arguments. fromStat and pageUrl are left as they are.
        if (isInitialized && pageName == null) {
            pageId = getArguments().getInt("page_id", -1);
            pageName = getArguments().getString("page_name");
            param1 = getArguments().getString("PAGE_STR_PARAM1");
            param2 = getArguments().getString("PAGE_STR_PARAM2");
            pageIndex = getArguments().getInt("page_index", 1);

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void loadData() {
        //isVisible与isPrepared均为true（可见且布局已创建）时才进行加载
        if (isVisible && isPrepared) {
            try {
                // Once the list has an adapter, later calls skip the request, so becoming visible
                // again does not reload. mActivity must also be set, and any exception here is
                // caught and ignored.
                if (recyclerList.getAdapter() == null && mActivity != null) {
                    presenter.initList();
                    // 70004 is the code used for the first load, against 70001 for pull-to-refresh
                    // and 70002 for retry.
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
    public Activity getCurrentActivity() {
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
        // Clears the current state and any earlier skeleton before binding a new one, so repeated
        // calls replace the skeleton rather than adding another. It shimmers over 1000 ms at a 30
        // degree angle.
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_brand_1)
                .shimmer(true)
                .duration(1000)
                .color(R.color.skeleton_shimmer_color)
                .angle(30)
                .show();
    }

    /**
     * Loading消失
     */
    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
        // skeletonScreen stays null until showLoading first runs.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * 网络异常
     */
    @Override
    public void showError(Throwable e) {
        // Error and empty both call hideLoading first, so the skeleton is removed before the state
        // is shown.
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
                    // Retry uses 70002, which differs from the first-load and refresh codes.
                    presenter.requestData(70002);
                }
            });
        }
    }

}
