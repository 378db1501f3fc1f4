/*
 * Drives the pick tab of the home screen. refreshList binds the fragment's RecyclerView once per
 * view instance, then loads the head (banners and entry shortcuts) and page 1 of the current feed.
 * loadGoods keeps one goods request in flight; showGoods replaces the data on page 1 and appends
 * it on later pages. Each response callback first checks gone(), so results that arrive after the
 * view was replaced are dropped. Scrolling drives followScroll, which shifts and fades the header,
 * and updatePosition, which feeds the float button's progress; stop clears every request held in
 * the shared CompositeDisposable.
 */
package com.normerel.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.display.DensityUtil;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_base.util.LogUtil;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.HomeApi;
import com.normerel.shoppingguide.net.api.HomePickApi;
import com.normerel.shoppingguide.page.brand.BrandActivity;
import com.normerel.shoppingguide.page.index.home.HomePickNewView;
import com.normerel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.normerel.shoppingguide.page.index.things.ThingsActivity;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.normerel.shoppingguide.page.rank.SnapUpActivity;
import com.normerel.shoppingguide.util.FloatButtonUtil;
import com.normerel.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The pick tab: head (banners, entries), the two feeds in the waterfall, float button, scroll effects.
 */
public class HomePickPresenterImpl implements HomePickPresenter {

    /** Url of the last push intent; a pull-to-refresh clears it. */
    public static String pushUrl = "";

    /**
     * Feed keys passed to getGoods; the two title buttons switch between them.
     */
    private static final String FEED_FIND = "find";
    private static final String FEED_PICKED = "picked";

    private final HomePickNewView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Only the latest goods request is kept, and it is disposed before the next one starts, so an
     * older page cannot land after a newer one.
     */
    private Disposable goodsRequest;
    /**
     * The RecyclerView that is currently bound; comparing it with the view's RecyclerView tells
     * whether the fragment still has the same view.
     */
    private RecyclerView list;
    private NormGoodsListAdapter adapter;
    private String feed = FEED_FIND;
    /**
     * Last page shown; load-more asks for page + 1.
     */
    private int page;
    /**
     * Total count the server reports for the feed, passed to the float button as text.
     */
    private int total;
    /**
     * Vertical scroll in px summed from the dy of onScrolled, reset to 0 when page 1 arrives or
     * the list is at its top.
     */
    private int scrollY;

    public HomePickPresenterImpl(HomePickNewView view) {
        this.view = view;
    }

    @Override
    public void refreshList() {
        // bindList must run before loadGoods, because showGoods and showFailure use list and
        // adapter.
        bindList();
        view.showLoading("");
        loadHead();
        loadGoods(1);
    }

    @Override
    public void updatePosition(int position) {
        // A scroll shows the draggable float ad again, unless the category popup is open.
        View floatAd = view.getDragFloatView();
        if (floatAd != null && !view.isCategoryPopShown()) {
            floatAd.setVisibility(View.VISIBLE);
        }
        if (adapter != null && view.getFloatBtn() != null) {
            // Skipped until bindList has created the adapter; the progress uses the loaded item
            // count against total.
            FloatButtonUtil.updateProgress(position, String.valueOf(total), adapter.getData().size(),
                    view.getFloatBtn(), view.getCurrentNumText(), view.getTotalNumText(), view.getFloatToTopBtn(), list);
        }
    }

    @Override
    public void openUrl(String url) {
        IntentUtil.toWebView(view.getBaseActivity(), url, "");
    }

    @Override
    public void onLoginChanged() {
        refreshList();
    }

    @Override
    public void stop() {
        // clear disposes all pending requests but leaves the container usable, so a later
        // refreshList can add new ones.
        disposables.clear();
    }

    /** Sets up the list of the fragment's current view once. */
    private void bindList() {
        // Without a view there is nothing to bind, and a view that is already bound is skipped so
        // its listeners are not added twice; a new view instance gets a new empty adapter.
        if (view.getRecyclerView() == null || view.getRecyclerView() == list) {
            return;
        }
        list = view.getRecyclerView();
        adapter = new NormGoodsListAdapter(new ArrayList<>());
        adapter.setOnLoadMoreListener(() -> loadGoods(page + 1), list);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (view.getFloatBtnNumLayout() != null) {
                    // While the list moves, the float button shows the position numbers; when it
                    // comes to rest it shows back-to-top.
                    FloatButtonUtil.toggleButtons(newState == RecyclerView.SCROLL_STATE_IDLE
                            ? FloatButtonUtil.SHOW_TO_TOP : FloatButtonUtil.SHOW_NUMBER,
                            view.getFloatBtnNumLayout(), view.getFloatToTopBtn());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                followScroll(dy);
                // Passing null makes the layout manager allocate the result with one entry per
                // span; the two entries match the two-column waterfall, and the larger one is the
                // furthest item on screen.
                int[] last = view.getLayoutManager().findLastVisibleItemPositions(null);
                updatePosition(Math.max(last[0], last[1]));
            }
        });
        view.getTitleFindLayout().setOnClickListener(v -> switchFeed(FEED_FIND));
        view.getTitlePickedLayout().setOnClickListener(v -> switchFeed(FEED_PICKED));
        markTitles();
    }

    private void switchFeed(String newFeed) {
        // Tapping the feed that is already shown starts no request.
        if (!newFeed.equals(feed)) {
            feed = newFeed;
            markTitles();
            view.showLoading("");
            loadGoods(1);
        }
    }

    private void markTitles() {
        boolean find = FEED_FIND.equals(feed);
        // The selected title gets the highlight colour and a visible indicator; the other gets the
        // normal colour and an INVISIBLE indicator, which still keeps its space.
        int on = ContextCompat.getColor(list.getContext(), R.color.color_home_pick_ddq_ani_bac);
        int off = ContextCompat.getColor(list.getContext(), R.color.color_home_pick_title);
        view.getTitleFindText().setTextColor(find ? on : off);
        view.getTitleFindIndicator().setVisibility(find ? View.VISIBLE : View.INVISIBLE);
        view.getTitlePickedText().setTextColor(find ? off : on);
        view.getTitlePickedIndicator().setVisibility(find ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadGoods(int pageNo) {
        // Switching the feed or refreshing while a load-more is pending drops that pending page.
        if (goodsRequest != null) {
            goodsRequest.dispose();
        }
        goodsRequest = ApiClient.create(HomePickApi.class).getGoods(feed, pageNo)
                .compose(ApiClient.result())
                .subscribe(data -> showGoods(pageNo, data), e -> showFailure(pageNo, e));
        disposables.add(goodsRequest);
    }

    /** The fragment's view was destroyed. */
    private boolean gone() {
        // True when no list is bound yet or when the fragment's current RecyclerView differs from
        // the bound one.
        return list == null || view.getRecyclerView() != list;
    }

    private void showGoods(int pageNo, ApiPage<NormGoodsBean> data) {
        if (gone()) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        // page is set before the adapter calls, so the next load-more asks for the page after this
        // one.
        page = pageNo;
        total = data.getTotal();
        // Page 1 replaces the data and jumps to the top; followScroll(0) then sets scrollY to 0
        // and restores the header, e.g. after 300px of scroll the banner background returns to
        // alpha 1.
        if (pageNo == 1) {
            adapter.setNewData(data.getList());
            list.scrollToPosition(0);
            scrollY = 0;
            followScroll(0);
            // An empty first page shows the empty state instead of the list.
            if (adapter.getData().isEmpty()) {
                view.showEmpty();
            } else {
                view.hideLoading();
            }
        } else {
            adapter.addData(data.getList());
        }
        // When the server reports more, load-more stays armed; otherwise the footer shows the
        // no-more-goods text and stops asking.
        if (data.isHasMore()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(list.getContext().getString(R.string.load_end_no_more_goods));
        }
    }

    private void showFailure(int pageNo, Throwable e) {
        if (gone()) {
            return;
        }
        view.getSwipeLayout().setRefreshing(false);
        // A failed page 1 replaces the content with the error view; a failed later page only marks
        // load-more as failed, so the loaded items stay.
        if (pageNo == 1) {
            view.showError(e);
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * The head requests run apart from the goods request; a failure is only logged and the head
     * keeps what it showed before.
     */
    private void loadHead() {
        disposables.add(ApiClient.create(HomeApi.class).getBanners()
                .compose(ApiClient.result())
                .subscribe(this::showBanners, e -> LogUtil.debug("HomePick banners: " + e)));
        disposables.add(ApiClient.create(HomePickApi.class).getEntries()
                .compose(ApiClient.result())
                .subscribe(this::showEntries, e -> LogUtil.debug("HomePick entries: " + e)));
    }

    private LinearLayout headBox(int id) {
        // The head boxes are found through the parent of the tab bar, and each box is emptied
        // first, so repeated refreshes do not stack items.
        LinearLayout box = (LinearLayout) ((View) view.getTabBar().getParent()).findViewById(id);
        box.removeAllViews();
        return box;
    }

    private void showBanners(ApiPage<HomeApi.HomeBanner> data) {
        if (gone()) {
            return;
        }
        LinearLayout box = headBox(R.id.linear_home_pick_banners);
        for (HomeApi.HomeBanner banner : data.getList()) {
            ImageView image = (ImageView) LayoutInflater.from(box.getContext()).inflate(R.layout.item_home_pick_banner, box, false);
            image.setContentDescription(banner.title);
            Glide.with(box.getContext()).load(banner.image).placeholder(R.drawable.shape_home_pick_banner).into(image);
            image.setOnClickListener(v -> IntentUtil.toWebView(view.getBaseActivity(),
                    banner.url.contains("://") ? banner.url : ApiClient.baseUrl() + banner.url, banner.title));
            box.addView(image);
        }
    }

    private void showEntries(ApiPage<HomePickApi.PickEntry> data) {
        if (gone()) {
            return;
        }
        LinearLayout box = headBox(R.id.linear_home_pick_entries);
        for (HomePickApi.PickEntry entry : data.getList()) {
            TextView item = (TextView) LayoutInflater.from(box.getContext()).inflate(R.layout.item_home_pick_entry, box, false);
            item.setText(entry.title);
            item.setOnClickListener(v -> openEntry(entry));
            box.addView(item);
        }
    }

    private void openEntry(HomePickApi.PickEntry entry) {
        Activity activity = view.getBaseActivity();
        // The entry's target key picks the activity; an unknown key gives null and the click does
        // nothing.
        Class<?> target = "brand".equals(entry.target) ? BrandActivity.class
                : "snap_up".equals(entry.target) ? SnapUpActivity.class
                : "things".equals(entry.target) ? ThingsActivity.class
                : "nine".equals(entry.target) ? NineGatherGoodsListActivity.class : null;
        if (target != null) {
            activity.startActivity(new Intent(activity, target).putExtra("intent_title", entry.title).putExtra("intent_tag", entry.tag));
        }
    }

    /** The background and home title follow the scroll (not while the popup shows). */
    private void followScroll(int dy) {
        // While the popup is open the header stays frozen and scrollY is not updated, so scrolling
        // in that time is not counted.
        if (view.isCategoryPopShown()) {
            return;
        }
        // At the very top canScrollVertically(-1) is false, so scrollY snaps back to 0; otherwise
        // dy is added and the sum never goes below 0.
        scrollY = list.canScrollVertically(-1) ? Math.max(0, scrollY + dy) : 0;
        View background = view.getPickBackground();
        if (background != null) {
            // The background moves up with the list, but never further than its own height.
            background.setTranslationY(-Math.min(scrollY, background.getHeight()));
        }
        // f is the share of the first 120dp already scrolled; with 240px for 120dp, scrollY 120
        // gives f 0.5, so the banner background and the first base fade to 0.5 and the second base
        // rises to 0.5; from 240px on f is 1 and the snap lines show.
        float f = Math.min(1f, scrollY / (float) DensityUtil.dip2px(list.getContext(), 120));
        setAlpha(view.getBannerBackground(), 1 - f);
        setAlpha(view.getPickFixationBase1(), 1 - f);
        setAlpha(view.getPickFixationBase2(), f);
        int lines = f >= 1f ? View.VISIBLE : View.INVISIBLE;
        if (view.getTopSnapLine() != null) {
            view.getTopSnapLine().setVisibility(lines);
        }
        if (view.getBottomSnapLine() != null) {
            view.getBottomSnapLine().setVisibility(lines);
        }
    }

    /**
     * Views the fragment does not have are passed as null and skipped.
     */
    private static void setAlpha(View target, float alpha) {
        if (target != null) {
            target.setAlpha(alpha);
        }
    }
}
