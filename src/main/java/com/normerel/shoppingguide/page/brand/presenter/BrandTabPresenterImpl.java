/*
 * Loads the brand page header with its categories, then fills the title, the banner image, a
 * ViewPager with one BrandPickListFragment per category, and the tab strip. The request sits in a
 * CompositeDisposable that each requestData clears first, so only the newest answer is shown, and
 * a lifecycle observer clears it when the hosting activity is destroyed.
 */
package com.normerel.shoppingguide.page.brand.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.BrandApi;
import com.normerel.shoppingguide.page.brand.BrandPickListFragment;
import com.normerel.shoppingguide.page.brand.BrandTabPageView;
import com.normerel.shoppingguide.page.brand.bean.BrandPageInfo;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class BrandTabPresenterImpl implements BrandTabPresenter {

    private final BrandTabPageView view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BrandTabPresenterImpl(BrandTabPageView view) {
        this.view = view;
        // On the activity's ON_DESTROY, pending requests are dropped, so no answer reaches a
        // destroyed view.
        view.getBaseActivity().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                disposables.clear();
            }
        });
    }

    @Override
    public void requestData() {
        view.showLoading("");
        disposables.clear();
        disposables.add(ApiClient.create(BrandApi.class).getPage()
                .compose(ApiClient.result())
                .subscribe(this::showPage, view::showError));
    }

    private void showPage(BrandPageInfo info) {
        List<BrandPageInfo.Category> categories = info.categories;
        // Without categories, only the empty state shows; header and pager stay untouched.
        if (categories == null || categories.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.getTitleView().setText(info.title);
        Glide.with(view.getBaseActivity()).load(info.image).into(view.getImageView());
        // Tab titles in category order, so tab i matches pager page i.
        String[] titles = new String[categories.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = categories.get(i).name;
        }
        // pages keep their views: they listen for countdown ends
        view.getViewPager().setOffscreenPageLimit(categories.size());
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Fragments are built on demand from the captured list, so page i gets category i
                // and its index.
                BrandPageInfo.Category c = categories.get(position);
                return BrandPickListFragment.newInstance(c.id, c.name, String.valueOf(c.id),
                        info.title, position, c.image, "品牌特卖");
            }

            @Override
            public int getCount() {
                return categories.size();
            }
        });
        view.getTabLayout().setViewPager(view.getViewPager(), titles);
        view.hideLoading();
    }
}
