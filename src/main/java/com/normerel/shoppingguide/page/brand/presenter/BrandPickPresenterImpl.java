/*
 * Drives one category's brand list: it fetches the choice options, takes the first filter and sort
 * when none is chosen yet, then loads brand pages and rebuilds the shared items list behind the
 * grid adapter, while page-1 brands also fill a horizontal logo strip. requestData and onChoice
 * restart from page 1, and the scroll listener asks for the next page when the last visible row
 * nears the end. Every brand answer resets a server-clock anchor and restarts a once-a-second tick
 * that redraws countdowns and posts CountdownTimerFinishEvent when a brand ends. Pending requests
 * share one CompositeDisposable, which is cleared before each restart and, with the tick, on
 * release.
 */
package com.normerel.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app697216.R;

import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.model.IntentGoodsDetailBean;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiException;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.ApiResponse;
import com.normerel.shoppingguide.net.api.BrandApi;
import com.normerel.shoppingguide.page.brand.BrandActivity;
import com.normerel.shoppingguide.page.brand.BrandDetailActivity;
import com.normerel.shoppingguide.page.brand.BrandPickListView;
import com.normerel.shoppingguide.page.brand.adapter.BrandPickListAdapter;
import com.normerel.shoppingguide.page.brand.bean.BrandChoices;
import com.normerel.shoppingguide.page.brand.bean.BrandListItemData;
import com.normerel.shoppingguide.page.brand.bean.CountdownTimerFinishEvent;
import com.normerel.shoppingguide.page.brand.model.BrandListItemState;
import com.normerel.shoppingguide.util.FloatButtonUtil;
import com.normerel.shoppingguide.util.intent.IntentUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Brand list of one category: choices, brands with a countdown, paging, logo strip, float buttons.
 */
public class BrandPickPresenterImpl implements BrandPickPresenter, BrandPickListAdapter.Listener {

    /**
     * Intent extra key that onBrand uses to pass the tapped brand's id to BrandDetailActivity.
     */
    public static final String EXTRA_BRAND_ID = "brand_id";
    /**
     * Brands asked for per request; page numbers start at 1.
     */
    private static final int PAGE_SIZE = 4;

    private final BrandPickListView view;
    private final BrandApi api = ApiClient.create(BrandApi.class);
    /**
     * Holds every in-flight request; clearing it before a restart drops late answers for an older
     * page or choice, so they cannot append to the fresh list.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Rows in adapter order: filter choice rows, sort choice rows, brand rows, then at most one
     * text row at the end; newState gives each row its index here as its position.
     */
    private final List<BrandListItemState> items = new ArrayList<>();
    /**
     * Main-looper handler, so tick runs on the UI thread where it touches the adapter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BrandPickListAdapter adapter;
    private BaseQuickAdapter<BrandListItemData, BaseViewHolder> logoAdapter;
    /**
     * Chosen filter and sort values; the first choices answer fills them with the first option,
     * and later requests keep whatever is set.
     */
    private String filter = "", sort = "";
    /**
     * page is the last page loaded; brandCount counts brand rows only, without choice rows or the
     * text row.
     */
    private int page, brandCount;
    /**
     * loading stops the scroll listener from starting a second next-page request while one is
     * pending.
     */
    private boolean hasMore, loading;
    /** server time (s) of the last answer, elapsed realtime when it came, last tick */
    private long serverTime, serverTimeAt, lastTick;

    /** Redraws the countdowns each second; posts the event when a brand ends. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, so the loop ends once the list view is gone.
            if (view.getRecyclerList() == null) {
                return;
            }
            // Server time now, in seconds: e.g. serverTime 1000 and an answer 3500 ms ago give
            // 1000 + 3500 / 1000 = 1003.
            long now = serverTime + (SystemClock.elapsedRealtime() - serverTimeAt) / 1000;
            String ended = null;
            for (BrandListItemState state : items) {
                BrandListItemData data = state.getItemData();
                // Reports only ends within (lastTick, now]: with lastTick 1002 and now 1003,
                // end_time 1003 is posted once, and the next tick's window starts at 1003, so it
                // is not posted again. If several brands end in one window, the last one in list
                // order is posted.
                if (data != null && data.end_time > lastTick && data.end_time <= now) {
                    ended = data.id;
                }
            }
            lastTick = now;
            adapter.setNow(now);
            if (ended != null) {
                EventBus.getDefault().post(new CountdownTimerFinishEvent(ended));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public BrandPickPresenterImpl(BrandPickListView view) {
        this.view = view;
    }

    /**
     * Sets up the grid over items and the logo strip; requestData calls it when adapter is still
     * null, so it runs before any load uses adapter or logoAdapter.
     */
    @Override
    public void initList() {
        Activity activity = view.getCurrentActivity();
        adapter = new BrandPickListAdapter(items, this);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, BrandPickListAdapter.SPANS);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each row's width in spans comes from the adapter, out of
                // BrandPickListAdapter.SPANS.
                return adapter.getSpanSize(position);
            }
        });
        view.getRecyclerList().setLayoutManager(layoutManager);
        view.getRecyclerList().setAdapter(adapter);
        view.getRecyclerList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int last = layoutManager.findLastVisibleItemPosition();
                // Next page when the last visible row is within two of the end: with 13 rows, row
                // 11 visible triggers page + 1 with request code 0.
                if (hasMore && !loading && last >= items.size() - 2) {
                    loadBrands(page + 1, 0);
                }
                if (BrandActivity.getRelativeFloatBtn() != null) {
                    // counts brands only: the choice rows come first
                    int position = Math.max(0, Math.min(last - adapter.getChoiceCount(), brandCount - 1));
                    FloatButtonUtil.updateProgress(position, "0", brandCount, BrandActivity.getRelativeFloatBtn(),
                            BrandActivity.getTvFloatBtnNumCurrent(), BrandActivity.getTvFloatBtnNumTotal(),
                            BrandActivity.getLinearFloatBtnToTop(), recyclerView);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (BrandActivity.getLinearFloatBtnNum() != null) {
                    // Idle shows the to-top button; while scrolling, the position number shows
                    // instead.
                    FloatButtonUtil.toggleButtons(newState == RecyclerView.SCROLL_STATE_IDLE
                                    ? FloatButtonUtil.SHOW_TO_TOP : FloatButtonUtil.SHOW_NUMBER,
                            BrandActivity.getLinearFloatBtnNum(), BrandActivity.getLinearFloatBtnToTop());
                }
            }
        });
        logoAdapter = new BaseQuickAdapter<BrandListItemData, BaseViewHolder>(R.layout.item_brand_logo, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, BrandListItemData item) {
                // The item view is cast to ImageView, so item_brand_logo's root must be an
                // ImageView.
                Glide.with(helper.itemView.getContext()).load(item.logo)
                        .placeholder(R.drawable.icon_brand_item_bac1).into((ImageView) helper.itemView);
            }
        };
        // A tapped logo opens the same detail as a brand row.
        logoAdapter.setOnItemClickListener((a, v, position) -> onBrand(logoAdapter.getData().get(position)));
        view.getBrandBacRecycler().setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        view.getBrandBacRecycler().setAdapter(logoAdapter);
    }

    @Override
    public void requestData(int requestCode) {
        if (view.getRecyclerList() == null) {
            return;
        }
        if (adapter == null) {
            initList();
        }
        // Pull-to-refresh keeps its swipe spinner instead of the loading view.
        if (requestCode != 70001) {
            view.showLoading("");
        }
        disposables.clear();
        // Set before the choices request, so scrolling cannot start a next-page load during it.
        loading = true;
        disposables.add(api.getChoices()
                .compose(ApiClient.result())
                .subscribe(choices -> {
                    adapter.setChoices(choices);
                    // A filter or sort already chosen is kept; the first option applies only when
                    // the value is empty.
                    if (filter.isEmpty() && choices.filters != null && !choices.filters.isEmpty()) {
                        filter = choices.filters.get(0).getValue();
                    }
                    if (sort.isEmpty() && choices.sorts != null && !choices.sorts.isEmpty()) {
                        sort = choices.sorts.get(0).getValue();
                    }
                    // Brands load only after choices, because the page-1 rebuild in onBrands reads
                    // adapter.getChoices().
                    loadBrands(1, requestCode);
                }, e -> onError(e, 1, requestCode)));
    }

    private void loadBrands(int pageNo, int requestCode) {
        loading = true;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(filter)) {
            params.put("tag", filter);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        // Empty tag or sort is left out of params; results are observed on the main thread, so
        // onBrands can touch views.
        disposables.add(api.getBrands(String.valueOf(view.getPageId()), params, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onBrands(response, pageNo, requestCode), e -> onError(e, pageNo, requestCode)));
    }

    private void onBrands(ApiResponse<ApiPage<BrandListItemData>> response, int pageNo, int requestCode) {
        // A non-zero code, or a list view that is gone, is handled as a failure of that page.
        if (response.getCode() != 0 || view.getRecyclerList() == null) {
            onError(new ApiException(response.getMsg()), pageNo, requestCode);
            return;
        }
        loading = false;
        // Anchor for tick: the server time in the answer and the local elapsed time when it
        // arrived.
        serverTime = response.getTime();
        serverTimeAt = SystemClock.elapsedRealtime();
        page = pageNo;
        hasMore = response.getData().isHasMore();
        // A null list is treated as no brands.
        List<BrandListItemData> brands = response.getData().getList() == null ? new ArrayList<>() : response.getData().getList();
        // Page 1 rebuilds everything: choice rows first, the logo strip replaced with this page's
        // brands, and the swipe spinner stopped.
        if (pageNo == 1) {
            items.clear();
            BrandChoices choices = adapter.getChoices();
            for (int i = 0; choices.filters != null && i < choices.filters.size(); i++) {
                newState().setFilterPair(choices.filters.get(i));
            }
            for (int i = 0; choices.sorts != null && i < choices.sorts.size(); i++) {
                newState().setSortPair(choices.sorts.get(i));
            }
            logoAdapter.setNewData(brands);
            view.getSwipeLayout().setRefreshing(false);
        } else if (!items.isEmpty() && items.get(items.size() - 1).getText() != null) {
            items.remove(items.size() - 1);
        }
        for (BrandListItemData brand : brands) {
            newState().setItemData(brand);
        }
        // Counted before the text row is added: 3 filters, 2 sorts and 4 brands give 9 - 5 = 4.
        brandCount = items.size() - adapter.getChoiceCount();
        if (!hasMore) {
            // The first text only when page 1 returned no brands, otherwise the second.
            newState().setText(brands.isEmpty() && pageNo == 1 ? "暂无品牌" : "— 已经到底了 —");
        }
        adapter.setChosen(filter, sort);
        // Ends before this answer's server time are never posted, only those that come after it.
        lastTick = serverTime;
        // Removing pending callbacks first keeps a single tick loop running instead of a second
        // chain.
        handler.removeCallbacks(tick);
        tick.run();
        // Page 1 with exactly one row, e.g. no choice rows and no brands, so only the text row
        // remains, shows the empty view.
        if (pageNo == 1 && items.size() == 1) {
            view.showEmpty();
        } else if (pageNo == 1) {
            view.hideLoading();
        }
    }

    /**
     * Adds a new row at the end and gives it its index as its position.
     */
    private BrandListItemState newState() {
        BrandListItemState state = new BrandListItemState();
        state.setPosition(items.size());
        items.add(state);
        return state;
    }

    private void onError(Throwable e, int pageNo, int requestCode) {
        // Cleared even on failure, so scrolling can try the next page again.
        loading = false;
        // Failures past page 1 stay silent and keep the list as is.
        if (pageNo > 1 || view.getRecyclerList() == null) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        // A failed pull-to-refresh or choice change (70001) keeps the rows already shown; an error
        // view appears only when there are no rows or on other codes.
        if (requestCode != 70001 || items.isEmpty()) {
            view.showError(e);
        }
    }

    /**
     * A choice row carries a filter pair or a sort pair; only that value changes, then the list
     * restarts at page 1 as 70001, so no loading view appears.
     */
    @Override
    public void onChoice(BrandListItemState state) {
        if (state.getFilterPair() != null) {
            filter = state.getFilterPair().getValue();
        }
        if (state.getSortPair() != null) {
            sort = state.getSortPair().getValue();
        }
        disposables.clear();
        adapter.setChosen(filter, sort);
        loadBrands(1, 70001);
    }

    @Override
    public void onBrand(BrandListItemData brand) {
        Activity activity = view.getCurrentActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, BrandDetailActivity.class).putExtra(EXTRA_BRAND_ID, brand.id));
        }
    }

    /**
     * Opens goods detail with this page's stat name as the event route, only while an activity is
     * available.
     */
    @Override
    public void onGoods(NormGoodsBean goods) {
        if (view.getCurrentActivity() != null) {
            IntentUtil.toGoodsDetail(view.getCurrentActivity(), goodsBean(goods, view.getPageStatName()));
        }
    }

    /**
     * Copies the id, image and title into the detail intent bean; the title becomes goodsName,
     * which the detail page shows.
     */
    static IntentGoodsDetailBean goodsBean(NormGoodsBean goods, String eventRoute) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        bean.setGoodsName(goods.getTitle());
        bean.setEventRoute(eventRoute);
        return bean;
    }

    /**
     * Drops pending requests and stops the countdown loop.
     */
    @Override
    public void release() {
        disposables.clear();
        handler.removeCallbacks(tick);
    }
}
