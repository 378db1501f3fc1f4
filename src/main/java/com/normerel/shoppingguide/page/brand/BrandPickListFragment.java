/*
 * Fragment for one brand-sale category tab. It reads its page arguments, loads a header image from
 * pageUrl, and creates a BrandPickPresenterImpl that reads those values and views back through the
 * BrandPickListView getters. The first load runs only when both the visible and prepared flags are
 * set and the list still has no adapter. Later loads come from pull-to-refresh (70001), the retry
 * button (70002) and countdown-finish events (70004). Loading, error and empty states are shown by
 * swapping a shimmer skeleton over the LoadStatusView.
 */
package com.normerel.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenterImpl;
import com.normerel.shoppingguide.page.brand.bean.CountdownTimerFinishEvent;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for one brand-sale category tab; all list loading is handed to the presenter through
 * the BrandPickListView callbacks.
 */
public class BrandPickListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, BrandPickListView {

    /**
     * These five fields are filled by the generated ViewBinder and nulled again by its unbind.
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    // 页面相关成员
    private String pageParam1, pageParam2, pageStatName,pageUrl;
    /**
     * A null pageName is how restoreArguments tells that the arguments have not been read into
     * fields yet.
     */
    private String pageName;
    private int pageId, pageIndex;
    private int pageOffset = 0;
    /**
     * Replaced on every showLoading call and null until the first one.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Created in initPresenter; the refresh, retry, event and destroy paths all call it directly,
     * so initPresenter must run before any of them.
     */
    private BrandPickPresenter presenter;

    /**
     * All arguments go into the Bundle so the platform can restore them when it recreates the
     * fragment; initViews and restoreArguments read them back under the same keys.
     */
    public static BrandPickListFragment newInstance(final int pageId,
                                                    final String pageName, final String pageParam1,
                                                    final String pageParam2, final int pageIndex,
                                                    final String pageUrl,final String pageStatname) {
        final Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        // The String values are put with putSerializable but read back with getString, which works
        // because the stored object is a String.
        bundle.putSerializable("PAGE_STR_PARAM1", pageParam1);
        bundle.putSerializable("PAGE_STR_PARAM2", pageParam2);
        bundle.putInt("page_index", pageIndex);
        // Source route that initViews combines into pageStatName.
        bundle.putSerializable("page_from_stat", pageStatname);
        bundle.putString("page_url", pageUrl);
        final BrandPickListFragment fragment = new BrandPickListFragment();
        // setArguments(...) attaches the Bundle, and getArguments() reads it back later; the keys here must
        // match the ones read there.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false; container only supplies layout params.
        mRootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initViews() {

        initRetryListener();

        // When a key is missing, pageId defaults to -1 and pageIndex to 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageParam1 = getArguments().getString("PAGE_STR_PARAM1");
        pageParam2 = getArguments().getString("PAGE_STR_PARAM2");
        pageIndex = getArguments().getInt("page_index", 1);
        String fromStat = getArguments().getString("page_from_stat");
        // The route's last segment ends in pageIndex + 1, so tab index 0 gives suffix 1 and index
        // 2 gives suffix 3.
        pageStatName = ClickStats.buildEventRoute(false, fromStat, "品牌特卖栏目页/品牌特卖分类" + (pageIndex + 1));
        pageUrl = getArguments().getString("page_url");
        Glide.with(getActivity()).load(pageUrl)
                .placeholder(R.drawable.icon_brand_item_bac1)
                .into(img_brand_bac);

        // isPrepared must be set before loadData, because loadData does nothing until both
        // isPrepared and isVisible are true.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // Only re-reads when initialized and pageName was lost; pageStatName and pageUrl are not
        // restored here.
        if (isInitialized) {
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageParam1 = getArguments().getString("PAGE_STR_PARAM1");
                pageParam2 = getArguments().getString("PAGE_STR_PARAM2");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void loadData() {
        // The adapter check limits this to the first load. Once the list has an adapter, later
        // visibility changes do not fetch again. A null mActivity means the fragment is detached.
        if (isVisible && isPrepared) {
            try {
                if (recyclerList.getAdapter() == null && mActivity != null) {
                    // initList runs before the first request, which uses the same code, 70004, as
                    // the countdown reload.
                    presenter.initList();
                    presenter.requestData(70004);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void initPresenter() {
        // Passing this lets the presenter pull page arguments and views through the
        // BrandPickListView getters.
        presenter = new BrandPickPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so a recreated view registers again.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The guard makes unregister run only when this instance is actually registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Assumes initPresenter already ran; if presenter is null this throws.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh requests with 70001, distinct from the first load (70004) and retry
        // (70002).
        presenter.requestData(70001);
    }

    @Override
    public Activity getCurrentActivity() {
        // Inherited from the base fragment; loadData treats null as not attached.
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
        return pageParam1;
    }

    @Override
    public String getPageParam2() {
        return pageParam2;
    }

    @Override
    public String getPageStatName() {
        return pageStatName;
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

    // 倒计时结束时重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountdownTimerFinish(CountdownTimerFinishEvent event) {
        presenter.requestData(70004);
    }

    @Override
    public void showLoading(String loadingMsg) {
        // Hides any earlier skeleton first, since the field is overwritten next and the old one
        // could no longer be hidden.
        hideLoading();
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_brand_1)
                .shimmer(true)
                .duration(1000)//时间
                .color(R.color.skeleton_shimmer_color)//动画颜色
                .angle(30)//角度
                .show();
    }

    @Override
    public void hideLoading() {
        // The null checks cover calls that arrive after the views were unbound.
        if (loadStatusView != null)
            loadStatusView.hide();
        // skeletonScreen stays null until showLoading has run once.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void showError(Throwable e) {
        // The skeleton is hidden first so the error view is not left under it; showEmpty follows
        // the same order.
        hideLoading();
        if (loadStatusView != null)
            loadStatusView.showError();
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (loadStatusView != null)
            loadStatusView.showEmpty();
    }

    @Override
    public void initRetryListener() {
        // The listener is attached only if the view is bound at this point; a retry tap requests
        // with 70002.
        if (loadStatusView != null)
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestData(70002);
                }
            });
    }

}
