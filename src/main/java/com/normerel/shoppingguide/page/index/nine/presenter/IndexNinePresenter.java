/*
 * Loads the 9.9 navigation entries and goods categories together and shows them. Navigation
 * becomes a four-column grid whose clicks open NineGatherGoodsListActivity for the entry's tag.
 * Categories become pager pages, each holding a NineGoodsListFragment. The adapters read both list
 * fields directly, so each load refills the lists in place and only notifies the adapters. refresh
 * passes 70001, the only code that skips the loading state and stops the refresh layout.
 */
package com.normerel.shoppingguide.page.index.nine.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.NineApi;
import com.normerel.shoppingguide.page.index.nine.IndexNineView;
import com.normerel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.normerel.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.normerel.shoppingguide.page.index.nine.bean.NineEntryBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/** 首页 9.9. A push url selects a page ("?category=<id>") or opens a tag's list ("?tag=<tag>"). */
public class IndexNinePresenter {

    private final IndexNineView view;
    private final NineApi api;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The adapters hold these same list objects, so the lists are refilled through replace and
     * must not be reassigned.
     */
    private final List<NineEntryBean> navigation = new ArrayList<>();
    private final List<NineEntryBean> categories = new ArrayList<>();
    private BaseQuickAdapter<NineEntryBean, BaseViewHolder> navigationAdapter;
    private PagerAdapter pagerAdapter;
    /**
     * Set while there are no categories; cleared once loadByUrl runs against loaded ones.
     */
    private String pendingUrl;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
        this.api = ApiClient.create(NineApi.class);
    }

    public void loadData(final int requestCode) {
        // Cancels an unfinished earlier load so its result cannot overwrite this one.
        disposables.clear();
        if (requestCode != 70001) {
            view.showLoading("");
        }
        // zip waits for both requests; if either fails, the whole load goes to the error handler
        // and both lists keep their old contents.
        disposables.add(Observable.zip(
                api.getNavigation().compose(ApiClient.<ApiPage<NineEntryBean>>result()),
                api.getCategories().compose(ApiClient.<ApiPage<NineEntryBean>>result()),
                (nav, cat) -> {
                    replace(navigation, nav.getList());
                    replace(categories, cat.getList());
                    return true;
                })
                .subscribe(ok -> {
                    stopRefresh(requestCode);
                    showNavigation();
                    showCategories();
                    // With no categories the page shows empty, and any waiting url stays stored.
                    if (categories.isEmpty()) {
                        view.showEmpty();
                        return;
                    }
                    view.hideLoading();
                    view.onLoadComplete();
                    // A url that arrived during the load is applied now that the pager has pages.
                    if (pendingUrl != null) {
                        loadByUrl(pendingUrl);
                    }
                }, e -> {
                    stopRefresh(requestCode);
                    view.showError(e);
                }));
    }

    public void refresh() {
        loadData(70001);
    }

    /** Before the load the url waits for it. */
    public void loadByUrl(String url) {
        // Empty categories mean the pager has no pages yet, so the url is kept for the next
        // successful load.
        if (categories.isEmpty()) {
            pendingUrl = url;
            return;
        }
        pendingUrl = null;
        // A null url parses as empty, which gives no parameters, so nothing happens.
        Uri uri = Uri.parse(url == null ? "" : url);
        String category = uri.getQueryParameter("category");
        String tag = uri.getQueryParameter("tag");
        // A matching category wins over a tag: "?category=5&tag=t" selects the page whose id is 5,
        // if one exists, and opens no list.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId().equals(category)) {
                view.getViewPager().setCurrentItem(i);
                return;
            }
        }
        if (tag != null) {
            // The title falls back to the tag itself; if several navigation entries share the tag,
            // the last one's title is used.
            String title = tag;
            for (NineEntryBean entry : navigation) {
                if (tag.equals(entry.getTag())) {
                    title = entry.getTitle();
                }
            }
            openGatherList(title, tag);
        }
    }

    private void showNavigation() {
        if (navigationAdapter == null) {
            // Created once over the navigation field; later loads only notify it, since replace
            // has changed the list it already holds.
            navigationAdapter = new BaseQuickAdapter<NineEntryBean, BaseViewHolder>(R.layout.item_nine_navigation, navigation) {
                @Override
                protected void convert(BaseViewHolder helper, NineEntryBean item) {
                    ((TextView) helper.getView(R.id.tv_nine_navigation_title)).setText(item.getTitle());
                }
            };
            navigationAdapter.setOnItemClickListener((adapter, v, position) ->
                    openGatherList(navigation.get(position).getTitle(), navigation.get(position).getTag()));
            view.getNavigationView().setLayoutManager(new GridLayoutManager(view.getActivity(), 4));
            view.getNavigationView().setAdapter(navigationAdapter);
        } else {
            navigationAdapter.notifyDataSetChanged();
        }
    }

    /** a new load recreates every page, so each loads its goods again */
    private void showCategories() {
        if (pagerAdapter == null) {
            pagerAdapter = new FragmentStatePagerAdapter(view.getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Each page gets only the category id, which its presenter reads as the
                    // intent_category extra.
                    return NineGoodsListFragment.newInstance(categories.get(position).getId());
                }

                @Override
                public int getCount() {
                    return categories.size();
                }

                @Override
                public int getItemPosition(Object object) {
                    return POSITION_NONE;
                }
            };
            view.getViewPager().setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Titles are rebuilt and the tab layout rebound on every load, because the tab count
        // follows categories.
        String[] titles = new String[categories.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = categories.get(i).getTitle();
        }
        view.getTabLayout().setViewPager(view.getViewPager(), titles);
    }

    private void openGatherList(String title, String tag) {
        Intent intent = new Intent(view.getActivity(), NineGatherGoodsListActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_tag", tag);
        view.getActivity().startActivity(intent);
    }

    private void stopRefresh(int requestCode) {
        if (requestCode == 70001) {
            // Only loads started by refresh stop the refresh layout; the other codes use the
            // loading state instead.
            view.getRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Clears first, so a null list from the server leaves the target empty rather than stale.
     */
    private static void replace(List<NineEntryBean> target, List<NineEntryBean> items) {
        target.clear();
        if (items != null) {
            target.addAll(items);
        }
    }
}
