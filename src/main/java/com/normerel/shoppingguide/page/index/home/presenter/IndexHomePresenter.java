/*
 * Runs the home screen header. loadCategories turns the server's tab list into pager pages, a web
 * column for "web" tabs and a pick page for the others, and records the selected tab id in
 * HomeTabStore. refresh reloads the search words and, through onResume, the sign-in and
 * unread-message state for the logged-in user. A main-thread Handler rotates the search hint
 * between startPolling and stopPolling. Most responses check isViewReady before touching views, so
 * results that arrive after the fragment detached are dropped; errors are only logged.
 */
package com.normerel.shoppingguide.page.index.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.util.LogUtil;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.config.home.HomeTabStore;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.HomeApi;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.page.index.home.HomePickNewFragment;
import com.normerel.shoppingguide.page.index.home.HomeWebColumnFragment;
import com.normerel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.normerel.shoppingguide.page.index.home.IndexHomeView;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.search.SearchResultActivity;
import com.normerel.shoppingguide.util.intent.IntentUtil;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.normerel.shoppingguide.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 顶部分类, 搜索推荐词轮播, 签到/消息状态, 浮动广告
 */
public class IndexHomePresenter {
    /**
     * Delay before the first hint change and between any two changes.
     */
    private static final long POLL_INTERVAL_MS = 4000;

    private final IndexHomeView view;
    private final HomeApi api = ApiClient.create(HomeApi.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Filled together in showTabs, so index i of tabs and of tabFragments is the same pager page.
     */
    private final List<HomeApi.HomeTab> tabs = new ArrayList<>();
    private final List<BaseFragment> tabFragments = new ArrayList<>();
    private final List<String> searchWords = new ArrayList<>();
    private int wordIndex;
    /**
     * Keeps startPolling from posting the task twice, which would double the rotation speed.
     */
    private boolean polling;

    private final ViewPager.OnPageChangeListener tabStoreListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // position indexes tabs, and the adapter was built from tabs in the same order.
            HomeTabStore.setTabId(tabs.get(position).id);
        }
    };

    /** 每隔几秒换一个搜索推荐词 */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (!searchWords.isEmpty() && isViewReady()) {
                // Wraps around: with 3 words, index 2 moves on to 0.
                wordIndex = (wordIndex + 1) % searchWords.size();
                view.getSearchRecommendText().setText(searchWords.get(wordIndex));
            }
            // The task reposts itself even when there are no words or no view, so the rotation
            // picks up again by itself; only stopPolling ends it.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    public void refresh() {
        api.getSearchWords().compose(ApiClient.result())
                .subscribe(page -> {
                    // The new words replace the old ones, and the index goes back to 0 so the
                    // first word shows at once.
                    searchWords.clear();
                    for (HomeApi.HomeSearchWord w : page.getList()) {
                        searchWords.add(w.word);
                    }
                    wordIndex = 0;
                    if (!searchWords.isEmpty() && isViewReady()) {
                        view.getSearchRecommendText().setText(searchWords.get(0));
                    }
                }, this::onError);
        // A refresh also renews the sign-in and message state.
        onResume();
    }

    /** 签到状态与未读消息 (登录状态可能在别的页面改变) */
    public void onResume() {
        Context context = view.getHostFragment().getContext();
        // Returns before any request when the fragment is detached or its views are gone.
        if (context == null || !isViewReady()) {
            return;
        }
        String userId = SessionManager.getInstance().getUserId(context);
        // No user id means no one is logged in: show not-signed and hide the unread dot.
        if (userId == null) {
            showSigned(false);
            view.getMsgPoint().setVisibility(View.GONE);
            return;
        }
        PersonalApi personalApi = ApiClient.create(PersonalApi.class);
        personalApi.getSignIns(userId).compose(ApiClient.result())
                .subscribe(page -> showSigned(PersonalApi.SignIn.signedToday(page.getList())), this::onError);
        personalApi.getMessages(userId).compose(ApiClient.result())
                .subscribe(page -> {
                    List<Long> ids = new ArrayList<>();
                    for (PersonalApi.Message m : page.getList()) {
                        ids.add(m.id);
                    }
                    if (isViewReady()) {
                        // The dot's visibility is decided by MessageActivity.hasUnread from the
                        // fetched message ids.
                        view.getMsgPoint().setVisibility(MessageActivity.hasUnread(context, ids) ? View.VISIBLE : View.GONE);
                    }
                }, this::onError);
    }

    /** 顶部分类: 精选页与网页栏目 */
    public void loadCategories() {
        api.getTabs().compose(ApiClient.result())
                .subscribe(page -> showTabs(page.getList()), this::onError);
    }

    private void showTabs(List<HomeApi.HomeTab> list) {
        if (!isViewReady()) {
            return;
        }
        // The old tabs are replaced as a whole by the new list.
        tabs.clear();
        tabs.addAll(list);
        tabFragments.clear();
        String[] titles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            HomeApi.HomeTab tab = tabs.get(i);
            titles[i] = tab.name;
            if ("web".equals(tab.type)) {
                tabFragments.add(HomeWebColumnFragment.newInstance(tab.name, absoluteUrl(tab.url), i));
            } else {
                tabFragments.add(HomePickNewFragment.newInstance(tab.name, tab.id, i, "首页"));
            }
        }
        HackyViewPager pager = view.getViewPager();
        // a web column loads its page once per fragment
        pager.setOffscreenPageLimit(tabFragments.size());
        // The adapter uses the host fragment's child fragment manager, so the pages belong to the
        // home fragment.
        pager.setAdapter(new FragmentPagerAdapter(view.getHostFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }
        });
        // Removing first means repeated loads leave exactly one store listener on the pager.
        pager.removeOnPageChangeListener(tabStoreListener);
        pager.addOnPageChangeListener(tabStoreListener);
        view.getTabLayout().setViewPager(pager, titles);
        if (!tabs.isEmpty()) {
            // onPageSelected does not fire for the page already shown, so the store is set by hand
            // for the current item; this is skipped for an empty list.
            tabStoreListener.onPageSelected(pager.getCurrentItem());
        }
        view.resetOverlay();
    }

    /** 类目弹窗: 与顶部分类相同的条目 */
    public void loadCategoryPop() {
        // Built from the tabs of the last showTabs, so the popup is empty before the categories
        // have loaded.
        List<String> names = new ArrayList<>();
        for (HomeApi.HomeTab tab : tabs) {
            names.add(tab.name);
        }
        view.getPopGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    /** 有轮播图时显示 banner 背景 (第一张的颜色), 否则普通背景 */
    public void loadBanners() {
        api.getBanners().compose(ApiClient.result())
                .subscribe(page -> {
                    View banner = IndexHomeNewFragment.getBannerBackground();
                    if (banner == null || !isViewReady()) {
                        return;
                    }
                    boolean hasBanner = !page.getList().isEmpty();
                    // The colour of the first banner is applied only when it is set; the
                    // background is shown or hidden by whether there are any banners.
                    if (hasBanner && !TextUtils.isEmpty(page.getList().get(0).color)) {
                        banner.setBackgroundColor(Color.parseColor(page.getList().get(0).color));
                    }
                    banner.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
                }, this::onError);
    }

    public void loadFloatAd() {
        api.getFloatAd().compose(ApiClient.result())
                .subscribe(this::showFloatAd, this::onError);
    }

    private void showFloatAd(HomeApi.HomeFloatAd ad) {
        if (!isViewReady()) {
            return;
        }
        LinearLayout base = view.getFloatBaseLayout();
        // An ad without an image hides the float area.
        if (TextUtils.isEmpty(ad.image)) {
            base.setVisibility(View.GONE);
            return;
        }
        base.setVisibility(View.VISIBLE);
        Glide.with(view.getHostActivity()).load(absoluteUrl(ad.image))
                .placeholder(R.drawable.icon_index_home_float_ad).into(view.getFloatContentView());
        // Closing only hides the area until the next loadFloatAd shows it.
        view.getFloatCloseLayout().setOnClickListener(v -> base.setVisibility(View.GONE));
        view.getFloatContentView().setOnClickListener(v ->
                IntentUtil.toWebView(view.getHostActivity(), absoluteUrl(ad.url), ad.title));
    }

    public void startPolling() {
        if (!polling) {
            polling = true;
            handler.postDelayed(pollTask, POLL_INTERVAL_MS);
        }
    }

    public void stopPolling() {
        // Clears the flag so startPolling can post again, and removes the pending post.
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    /** After a refresh: the rotation starts again from the refreshed first word. */
    public void restartPolling() {
        stopPolling();
        startPolling();
    }

    public void openPushUrl(String url) {
        IntentUtil.toWebView(view.getHostActivity(), absoluteUrl(url), "");
    }

    public BaseFragment getTabFragment(int index) {
        // Returns null for an index past the end, e.g. before the categories have loaded.
        return index < tabFragments.size() ? tabFragments.get(index) : null;
    }

    public void onSearchClick() {
        Activity activity = view.getHostActivity();
        // The search opens with the hint word that is shown at that moment.
        String word = view.getSearchRecommendText().getText().toString();
        ClickStats.track(activity.getApplicationContext(), "click", "搜索", "首页", "normal", ClickStats.buildEventRoute(false, "首页", "搜索"));
        activity.startActivity(SearchResultActivity.createIntent(activity, word));
    }

    private void showSigned(boolean signed) {
        if (isViewReady()) {
            view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
            view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        }
    }

    private static String absoluteUrl(String url) {
        // Null and absolute urls are returned as they are, and the "http" prefix covers "https"
        // too; "img/a.png" becomes ApiClient.baseUrl() + "img/a.png".
        if (url == null || url.startsWith("http")) {
            return url;
        }
        return ApiClient.baseUrl() + url;
    }

    private boolean isViewReady() {
        // Both checks are needed: the fragment must be added and its search hint view must exist.
        return view.getHostFragment().isAdded() && view.getSearchRecommendText() != null;
    }

    private void onError(Throwable e) {
        LogUtil.debug("IndexHomePresenter--error-->" + e);
    }
}
