/*
 * Shows one tab of the snap-up ranking: the presenter loads the goods for a page id, and
 * showSnapUpList splits them into one header item with the first three goods plus one row per
 * remaining good. initView reads the arguments written by newInstance, builds the tracking routes
 * and wires the list, then calls lazyLoad, which requests data only when the tab is visible, bound
 * and still empty. The host activity, stored on attach and cleared on detach, supplies the context
 * for requests and the floating scroll widgets. An optional target goods id makes the first load
 * scroll once to that good's row.
 */
package com.normerel.shoppingguide.page.rank;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.model.SnapUpListMultiItemPhp;
import com.normerel.shoppingguide.page.rank.adapter.SnapUpListMultiAdapter;
import com.normerel.shoppingguide.page.rank.contract.SnapUpListContract;
import com.normerel.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.normerel.shoppingguide.util.FloatButtonUtil;
import com.normerel.shoppingguide.util.ListScrollUtil;
import com.normerel.shoppingguide.util.intent.IntentUtil;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.normerel.shoppingguide.widget.recycler.BetterRecyclerView;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.mvp.BaseMvpLazyFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢版式-列表
 */
public class SnapUpListFragment extends BaseMvpLazyFragment implements SnapUpListContract.SnapUpListView {

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    // 激活目标参数
    private String targetGoodsId = "";
    private SnapUpActivity activity;
    private SnapUpListMultiAdapter adapter;
    private List<SnapUpListMultiItemPhp> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private int pageId;
    private int pageIndex;
    private String pageRoute, pageName;
    // 事件创建标识
    private String fromStat;
    // 顶部标签名
    private String tabTitle;
    // 加载的数量
    private int loadedCount = 0;
    // 定位流标识
    private int scrolledFlag = 0;
    private int targetPosition = 0;
    private SkeletonScreen skeletonScreen;

    /**
     * Argument keys written here must match the keys read in initView; the last parameter is
     * stored under a generic key and read back as the target goods id.
     */
    public static SnapUpListFragment newInstance(int page_id, String page_title, int page_index, String fromPage, String targetGoodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("page_id", page_id);
        bundle.putString("page_name", page_title);
        bundle.putInt("page_index", page_index);
        // Stored as Serializable but read back with getString, which works because the value is a
        // String.
        bundle.putSerializable("page_from_stat", fromPage);
        bundle.putString("PAGE_STR_PARAM1", targetGoodsId);
        SnapUpListFragment fragment = new SnapUpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both overloads cast the host, so this fragment may only be attached to a SnapUpActivity;
     * assigning twice is harmless.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SnapUpActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SnapUpActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retry, reload and lazy-load callbacks skip requests once the fragment has
        // left its activity.
        activity = null;
    }

    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    /**
     * The casts to SnapUpListPresenter elsewhere rely on this being the presenter the base class
     * creates.
     */
    protected SnapUpListPresenter createPresenter() {
        return new SnapUpListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_snap_up_list;
    }

    @Override
    protected void initView(View view) {
        // Defaults of -1 and 1 apply when the arguments lack these keys.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // 上层页面新页面标识
        fromStat = ClickStats.buildEventRoute(false, getArguments().getString("page_from_stat", ""), "疯抢榜栏目页");
        // The tab title is one-based: page index 0 yields the suffix 1.
        tabTitle = "疯抢榜分类" + (pageIndex + 1);
        // This route is attached to every goods-detail launch from this tab.
        pageRoute = ClickStats.buildEventRoute(false, fromStat, tabTitle);
        targetGoodsId = getArguments().getString("PAGE_STR_PARAM1");
        // Pull-to-refresh is off; reloading happens only through the retry and reload callbacks.
        swipeToLoadLayout.setRefreshEnabled(false);
        // Retry reloads the same page, with the page id sent as a string.
        loadStatusView.setRetryClickListener(v -> {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        // RecyclerView
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        // The adapter starts on the field's list, but showSnapUpList later swaps in a fresh list
        // through setNewData.
        adapter = new SnapUpListMultiAdapter(items, pageId);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_rank_1_base:
                        // Each rank view reads a fixed index of the header's goods. With three
                        // or fewer goods the adapter hides the rank views that have no good, so
                        // no tap reaches past the list.
                        openGoodsDetail(1, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap()
                                .getData()
                                .get(0));
                        break;
                    case R.id.relative_rank_2_base:
                        openGoodsDetail(2, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap()
                                .getData()
                                .get(1));
                        break;
                    case R.id.relative_rank_3_base:
                        openGoodsDetail(3, SnapUpListFragment.this.adapter.getData().get(position).getRankTopSnap()
                                .getData()
                                .get(2));
                        break;
                    case R.id.linear_snap_up_item_base:
                        // Row p holds the good at index p + 2, so p + 3 is its one-based rank: row
                        // 1 shows the fourth good.
                        openGoodsDetail(position + 3, SnapUpListFragment.this.adapter.getData().get(position).getRankListSnap());
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnReloadListener(() -> {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        });
        // 上拉
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerGoodsList);
        recyclerGoodsList.setAdapter(adapter);
        // 滚动事件
        recyclerGoodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView installs a LinearLayoutManager.
                int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                trackScroll(lastItemPosition, 10);
            }
        });
        //是否绑定完成
        isPrepared = true;
        // The flag must be set before lazyLoad, which refuses to load until the view is prepared.
        lazyLoad();
    }

    /**
     * 滚动定位
     *
     * @param lastItemPosition 列表中的位置
     * @param num_compare      超过该数量才处理
     */
    private void trackScroll(int lastItemPosition, int num_compare) {
        try {
            // Scroll tracking starts only once more than num_compare adapter items are loaded; the
            // header counts as one item.
            if (loadedCount > num_compare) {
                ListScrollUtil.trackListScroll(lastItemPosition, loadedCount +
                                "", num_compare,
                        activity.getFloatButtonLayout(),
                        activity.getFloatNumLayout(),
                        activity.getFloatNumCurrentText(),
                        activity.getFloatNumTotalText(),
                        recyclerGoodsList);
                // Switches the floating button into its number-showing state after the position
                // update.
                ListScrollUtil.updateScrollState(FloatButtonUtil.SHOW_NUMBER, activity.getGoTopButton(), activity.getFloatNumTotalText());
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void lazyLoad() {
        // Because showSnapUpList only fills items when goods arrive, an empty response leaves
        // items empty and the next visible lazyLoad requests again; a filled list is never
        // reloaded here.
        if (isVisibleToUser && isPrepared && (items == null || items.size() == 0)) {
            if (activity != null) {
                ((SnapUpListPresenter) getPresenter()).loadSnapUpList(activity.getApplicationContext(), pageId + "");
            }
        }
    }

    /**
     * 根据位置打开对应的商品详情
     *
     * @param position 商品位置
     * @param goods    商品
     */
    private void openGoodsDetail(int position, NormGoodsBean goods) {
        // Only id, image and title are forwarded to the detail page, along with this tab's event
        // route.
        IntentGoodsDetailBean intentGoodsData = new IntentGoodsDetailBean();
        intentGoodsData.setId(goods.getId());
        intentGoodsData.setImage(goods.getImage());
        intentGoodsData.setGoodsName(goods.getTitle());
        // 埋点记录
        intentGoodsData.setEventRoute(pageRoute);
        IntentUtil.toGoodsDetail(getActivity(), intentGoodsData);
    }

    @Override
    public void showSnapUpList(SnapUpListItemEntityPhp entity) {
        // Each response rebuilds the list from scratch, so nothing is appended to an earlier load.
        items = new ArrayList<>();
        loadedCount = 0;
        if (entity != null) {
            // A new entity copies banner, deadline and server time so the header carries only the
            // top goods, not the full list.
            SnapUpListItemEntityPhp snapUpDataEntity = new SnapUpListItemEntityPhp();
            snapUpDataEntity.setBanner(entity.getBanner());
            snapUpDataEntity.setDeadline(entity.getDeadline());
            snapUpDataEntity.setServer_time(entity.getServer_time());
            List<NormGoodsBean> goodsData = entity.getData();
            if (goodsData != null && goodsData.size() > 0) {
                // 头部的商品集
                List<NormGoodsBean> topGoodsData = new ArrayList<>();
                int goods_size = goodsData.size();
                // More than three goods yields a header plus rows; three or fewer yields a header
                // alone.
                if (goods_size > 3) {
                    SnapUpListMultiItemPhp snapTop = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (int i = 0; i < 3; i++) {
                        // 判断是否和目标参数一致
                        if (!TextUtils.isEmpty(targetGoodsId) && targetGoodsId.equals(goodsData.get(i).getId())) {
                            // A target among the top three maps to the header at position 0, which
                            // the check below treats as no scroll.
                            targetPosition = 0;
                        }
                        topGoodsData.add(goodsData.get(i));
                    }
                    snapUpDataEntity.setData(topGoodsData);
                    snapTop.setRankTopSnap(snapUpDataEntity);
                    // 添加头部
                    items.add(snapTop);
                    // 跳过头部的三个
                    for (int i = 3; i < goods_size; i++) {
                        // 判断是否和目标参数一致
                        if (!TextUtils.isEmpty(targetGoodsId) && targetGoodsId.equals(goodsData.get(i).getId())) {
                            // Good index i sits at adapter position i - 2 after the header: index
                            // 5 lands on position 3.
                            targetPosition = i - 3 + 1;
                        }
                        SnapUpListMultiItemPhp snapList = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_LIST);
                        snapList.setRankListSnap(goodsData.get(i));
                        items.add(snapList);
                    }
                    adapter.setNewData(items);
                    // scrolledFlag lets only the first successful load jump to the target; the
                    // scroll is posted with a 100 ms delay so it runs after setNewData has been
                    // handed to the list.
                    if (targetPosition != 0 && scrolledFlag == 0) {
                        scrolledFlag = 1;
                        recyclerGoodsList.postDelayed(
                                () -> layoutManager.scrollToPositionWithOffset(targetPosition, 0),
                                100
                        );
                    }
                    // The whole ranking arrives in one response, so load-more is closed right away
                    // with the no-more-goods text.
                    adapter.loadMoreEnd(activity.getResources().getString(R.string.load_end_no_more_goods));
                    // This counts adapter items, not goods: 10 goods give 1 header + 7 rows = 8,
                    // below the threshold of 10 used by trackScroll.
                    loadedCount = items.size();
                } else {
                    // 个数不超过3个
                    SnapUpListMultiItemPhp snapTop = new SnapUpListMultiItemPhp(SnapUpListMultiItemPhp.TYPE_TOP);
                    for (NormGoodsBean goodsBean : goodsData) {
                        topGoodsData.add(goodsBean);
                    }
                    snapUpDataEntity.setData(topGoodsData);
                    snapTop.setRankTopSnap(snapUpDataEntity);
                    // 添加头部
                    items.add(snapTop);
                    adapter.setNewData(items);
                    adapter.loadMoreEnd(activity.getResources().getString(R.string.load_end_no_more_goods));
                    // With three or fewer goods only the header exists, so loadedCount is 1.
                    loadedCount = items.size();
                }
            } else {
                // 为空
                loadStatusView.showEmpty();
            }
        } else {
            // 为空
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void showLoading(String msg) {
        // Any earlier skeleton is hidden first so a repeated loading call does not stack skeletons
        // over the status view.
        hideLoading();
        // The skeleton layout covers the status view, with shimmer turned off.
        skeletonScreen = Skeleton.bind(loadStatusView)
                .load(R.layout.view_layout_skeleton_snap_up)
                .shimmer(false)
                .show();
    }

    @Override
    public void hideLoading() {
        // The null checks allow this to run before binding or after unbind has cleared the views.
        if (loadStatusView != null) {
            loadStatusView.hide();
        }
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onError(Throwable throwable) {
        // The skeleton is hidden before the error view is shown; its retry listener requests the
        // page again.
        super.onError(throwable);
        hideLoading();
        loadStatusView.showError();
    }
}
