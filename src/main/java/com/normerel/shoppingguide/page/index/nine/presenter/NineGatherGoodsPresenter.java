/*
 * Pages through the goods of one 9.9 tag or category into a recycler list and keeps the shared
 * float buttons in step with the scroll. The view's page intent supplies the category and tag for
 * every request. Page 1 replaces the list and later pages append to it. The scroll listener asks
 * for the next page when the last visible row is within three of the loaded end and fewer than
 * total goods are loaded. Each request joins the view's disposables, and a new one removes and so
 * cancels the previous.
 */
package com.normerel.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.NineApi;
import com.normerel.shoppingguide.page.index.nine.NineGatherGoodsView;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.normerel.shoppingguide.util.FloatButtonUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** Goods of one 9.9 tag or category, page by page. */
public class NineGatherGoodsPresenter implements NineGatherGoodsContract {

    private final NineGatherGoodsView view;
    private final NineApi api;
    private NormGoodsListAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The latest request, kept so the next loadPage can remove it from the view's disposables.
     */
    private Disposable request;
    /**
     * True from sending a request until it succeeds or fails, and blocks further load-more calls
     * meanwhile.
     */
    private boolean loading;
    /**
     * page is the last page loaded successfully and total is the server's count of all goods; a
     * failure changes neither.
     */
    private int page;
    private int total;

    public NineGatherGoodsPresenter(NineGatherGoodsView view) {
        this.view = view;
        this.api = ApiClient.create(NineApi.class);
    }

    @Override
    public void init() {
        RecyclerView recyclerView = view.getRecyclerView();
        layoutManager = new LinearLayoutManager(view.getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NormGoodsListAdapter(new ArrayList<NormGoodsBean>());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                updateFloatButtons(last, rv);
                // For example, with 20 goods loaded and a total of 50, the next page is requested
                // once the last visible position reaches 17.
                if (!loading && adapter.getData().size() < total && last >= adapter.getData().size() - 3) {
                    loadPage(page + 1, 0);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // While scrolling, onScrolled shows the counter; once scrolling stops, the to-top
                // button takes its place.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getLinearFloatBtnNum() != null) {
                    FloatButtonUtil.toggleButtons(FloatButtonUtil.SHOW_TO_TOP, view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop());
                }
            }
        });
    }

    @Override
    public void loadData(int requestCode) {
        loadPage(1, requestCode);
    }

    private void loadPage(final int pageNo, final int requestCode) {
        if (request != null) {
            // CompositeDisposable.remove also disposes, so a page-1 reload cancels an unfinished
            // load-more and its rows are not appended to the new list.
            view.getDisposables().remove(request);
        }
        if (requestCode == 70004 || requestCode == 70002) {
            view.showLoading("");
        }
        Intent intent = view.getPageIntent();
        loading = true;
        request = api.getGoods(intent.getStringExtra("intent_category"), intent.getStringExtra("intent_tag"), pageNo)
                .compose(ApiClient.<ApiPage<NormGoodsBean>>result())
                .subscribe(data -> {
                    loading = false;
                    stopRefresh();
                    List<NormGoodsBean> list = data.getList() == null ? new ArrayList<>() : data.getList();
                    page = pageNo;
                    total = data.getTotal();
                    if (pageNo == 1) {
                        adapter.setNewData(new ArrayList<>(list));
                    } else {
                        adapter.addData(list);
                    }
                    if (adapter.getData().isEmpty()) {
                        view.showEmpty();
                    } else {
                        view.hideLoading();
                    }
                }, e -> {
                    loading = false;
                    stopRefresh();
                    // A failed later page shows nothing, and because page did not advance, the
                    // next scroll near the end asks for the same page again.
                    if (pageNo == 1) {
                        view.showError(e);
                    }
                });
        view.getDisposables().add(request);
    }

    private void stopRefresh() {
        SwipeToLoadLayout refreshLayout = view.getSwipeToLoadLayout();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void updateFloatButtons(int lastPosition, RecyclerView rv) {
        // Returns early while the host provides no float buttons.
        if (view.getRelativeFloatBtn() == null) {
            return;
        }
        FloatButtonUtil.updateProgress(lastPosition, String.valueOf(total), adapter.getData().size(), view.getRelativeFloatBtn(),
                view.getTvFloatBtnNumCurrent(), view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnToTop(), rv);
        FloatButtonUtil.toggleButtons(FloatButtonUtil.SHOW_NUMBER, view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop());
    }
}
