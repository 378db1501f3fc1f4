/*
 * Drives the brand detail screen. requestData fetches the brand whose id comes from the host
 * activity's intent, then loads its goods page 1, and scrolling near the end loads further pages
 * of 6. Page 1 rebuilds the shared holders list with the info row first, later pages append to it,
 * and hasMore tells the adapter whether to show the end row. Every request sits in one
 * CompositeDisposable, so a new requestData or release cancels those in flight.
 */
package com.normerel.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.BrandApi;
import com.normerel.shoppingguide.page.brand.BrandListContainerView;
import com.normerel.shoppingguide.page.brand.adapter.BrandDetailListAdapter;
import com.normerel.shoppingguide.page.brand.bean.BrandDetailInfoJava;
import com.normerel.shoppingguide.page.brand.model.BrandDetailHolder;
import com.normerel.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One brand: its info row, then its goods page by page.
 */
public class BrandDetailPresenterImpl implements BrandDetailPresenter {

    private static final int PAGE_SIZE = 6;

    private final BrandListContainerView view;
    /**
     * Created with the presenter, so ApiClient.init must already have run.
     */
    private final BrandApi api = ApiClient.create(BrandApi.class);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<BrandDetailHolder> holders = new ArrayList<>();
    private BrandDetailListAdapter adapter;
    private BrandDetailInfoJava info;
    private int page;
    private boolean hasMore, loading;

    public BrandDetailPresenterImpl(BrandListContainerView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        adapter = new BrandDetailListAdapter(holders, this::openGoods);
        view.getRecyclerView().setLayoutManager(layoutManager);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shows the container layout only once the brand row has scrolled out of first
                // place.
                view.getContainerLayout().setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                // Loads the next page when the last visible row is within two of the holders' end.
                // Example: with 7 holders, reaching position 5 requests page + 1. Code 0 marks a
                // scroll load.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= holders.size() - 2) {
                    loadGoods(page + 1, 0);
                }
            }
        });
    }

    @Override
    public void requestData(int requestCode) {
        // Pull-to-refresh has its own spinner, so only the other codes show the loading view.
        if (requestCode != 70001) {
            view.showLoading("");
        }
        // Cancels earlier brand and page requests, so their answers cannot land on top of this
        // reload.
        disposables.clear();
        loading = true;
        disposables.add(api.getBrand(view.getHostActivity().getIntent().getStringExtra(BrandPickPresenterImpl.EXTRA_BRAND_ID))
                .compose(ApiClient.result())
                .subscribe(brand -> {
                    info = brand;
                    // Goods load only after the brand arrives, because their request needs
                    // info.brand_id.
                    loadGoods(1, requestCode);
                }, e -> onError(e, 1, requestCode)));
    }

    private void loadGoods(int pageNo, int requestCode) {
        loading = true;
        disposables.add(api.getGoods(info.brand_id, pageNo, PAGE_SIZE)
                .compose(ApiClient.result())
                .subscribe(goods -> onGoods(goods, pageNo), e -> onError(e, pageNo, requestCode)));
    }

    private void onGoods(ApiPage<NormGoodsBean> goods, int pageNo) {
        loading = false;
        // page advances only on success, so a failed scroll load retries the same page number.
        page = pageNo;
        hasMore = goods.isHasMore();
        if (pageNo == 1) {
            holders.clear();
            BrandDetailHolder head = new BrandDetailHolder();
            head.setDetailInfo(info);
            holders.add(head);
            view.getSwipeLayout().setRefreshing(false);
            view.hideLoading();
        }
        // A null list counts as empty, so the page still updates the end row.
        for (NormGoodsBean bean : goods.getList() == null ? new ArrayList<NormGoodsBean>() : goods.getList()) {
            BrandDetailHolder holder = new BrandDetailHolder();
            holder.setPosition(holders.size());
            holder.setGoodsInfo(bean);
            holders.add(holder);
        }
        adapter.setEnded(!hasMore);
        adapter.notifyDataSetChanged();
    }

    private void onError(Throwable e, int pageNo, int requestCode) {
        loading = false;
        if (pageNo == 1) {
            view.getSwipeLayout().setRefreshing(false);
            // A failed refresh with rows still shown keeps them and shows no error. Failures of
            // later pages only clear loading.
            if (requestCode != 70001 || holders.isEmpty()) {
                view.showError(e);
            }
        }
    }

    private void openGoods(NormGoodsBean goods) {
        IntentUtil.toGoodsDetail(view.getHostActivity(), BrandPickPresenterImpl.goodsBean(goods, "品牌特卖/" + info.name));
    }

    @Override
    public void release() {
        // Stops pending callbacks from reaching the view once the screen is gone.
        disposables.clear();
    }
}
