package com.normerel.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ag;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.l;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickListPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandPickPresenter;
import com.normerel.shoppingguide.page.brand.bean.CountdownTimerFinishEvent;
import com.normerel.shoppingguide.util.stat.click.page.ClickStats;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.e_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment for one brand-sale category tab; it builds and displays nothing itself, and all list
 * loading is handed to the presenter through the BrandPickListView callbacks.
 */
public class BrandPickListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.a_2, BrandPickListView {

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
    private String pageName;
    private int pageId, pageIndex;
    /**
     * Never written in this class, so it always stays 0.
     */
    private int pageOffset = 0;
    private e_2 skeletonScreen;
    private BrandPickPresenter presenter;

    /**
     * All arguments go into the Bundle so the platform can restore them when it recreates the
     * fragment; initData and restoreArguments read them back under the same keys.
     */
    public static BrandPickListFragment newInstance(final int pageId,
                                                    final String pageName, final String pageParam1,
                                                    final String pageParam2, final int pageIndex,
                                                    final String pageUrl,final String pageStatname) {
        final Bundle bundle = new Bundle();
        bundle.putInt("page_id", pageId);
        bundle.putString("page_name", pageName);
        bundle.putSerializable("PAGE_STR_PARAM1", pageParam1);
        bundle.putSerializable("PAGE_STR_PARAM2", pageParam2);
        bundle.putInt("page_index", pageIndex);
        bundle.putSerializable("page_from_stat", pageStatname);
        bundle.putString("page_url", pageUrl);
        final BrandPickListFragment fragment = new BrandPickListFragment();
        // g(...) is where the Bundle is attached, and r() reads it back later; the keys here must
        // match the ones read there.
        fragment.g(bundle);
        return fragment;
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    protected void initData() {

        // Runs before loading starts so that an early load failure already has a working retry
        // button.
        bindRetryListener();

        // A missing page_id falls back to -1 and a missing page_index to 1.
        pageId = r().getInt("page_id", -1);
        pageName = r().getString("page_name");
        pageParam1 = r().getString("PAGE_STR_PARAM1");
        pageParam2 = r().getString("PAGE_STR_PARAM2");
        pageIndex = r().getInt("page_index", 1);
        String mPageStatName = r().getString("page_from_stat");
        // The stat label is numbered from 1, so pageIndex 0 gives "分类1".
        pageStatName = ClickStats.buildStatName(false, mPageStatName, "品牌特卖栏目页/品牌特卖分类" + (pageIndex + 1));
        pageUrl = r().getString("page_url");
        // The placeholder drawable stays visible if pageUrl is null or fails to load.
        l.a(x()).a(pageUrl)
                .j(R.drawable.icon_brand_item_bac1)
                .a(img_brand_bac);

        // isPrepared must be set before loadData, because loadData does nothing until both
        // isPrepared and isVisibleToUser are true.
        isPrepared = true;
        loadData();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void restoreArguments() {
        super.restoreArguments();
        // Re-reads arguments only when the fields were lost, which a null pageName is taken to
        // mean, while keeping any values already held.
        if (isViewCreated) {
            if (pageName == null) {
                pageId = r().getInt("page_id", -1);
                pageName = r().getString("page_name");
                pageParam1 = r().getString("PAGE_STR_PARAM1");
                pageParam2 = r().getString("PAGE_STR_PARAM2");
                pageIndex = r().getInt("page_index", 1);
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {

        }
    }

    @Override
    protected void loadData() {
        // Loads only the first time: a non-null adapter means the list was already set up, so
        // later visibility changes do not reload. Any exception from the presenter is swallowed
        // here.
        if (isVisibleToUser && isPrepared) {
            try {
                if (recyclerList.getAdapter() == null && mActivity != null) {
                    presenter.initList();
                    // 70004 is the same code used when a countdown finishes; 70001 is used for
                    // pull-to-refresh and 70002 for the retry button.
                    presenter.requestData(70004);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void createPresenter() {
        presenter = new BrandPickListPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @ag
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // gone but the fragment still exists.
        EventBus.a().a(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Checking first avoids unregistering a fragment that never reached onCreateView.
        if (EventBus.a().b(this))
            EventBus.a().c(this);
        // Assumes createPresenter already ran; if presenter is null this throws.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void a(int position) {
    }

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
    public void Event(CountdownTimerFinishEvent event) {
        presenter.requestData(70004);
    }

    @Override
    public void showSkeleton(String refreshModel) {
        // Clears any earlier status view or skeleton before showing a new one, so two never stack
        // up.
        hideLoading();
        skeletonScreen = com.ethanhua.skeleton.d_2.a(loadStatusView)
                .a(R.layout.view_layout_skeleton_brand_1)
                .a(true)
                .c(1000)//时间
                .b(R.color.skeleton_shimmer_color)//动画颜色
                .d(30)//角度
                .a();
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null)
            loadStatusView.hide();
        // skeletonScreen stays null until showSkeleton has run once.
        if (skeletonScreen != null) {
            skeletonScreen.b();
        }
    }

    @Override
    public void showError(Throwable e) {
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
    public void bindRetryListener() {
        if (loadStatusView != null)
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.requestData(70002);
                }
            });
    }

}
