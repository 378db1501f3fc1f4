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
                .compose(ApiClient.<BrandPageInfo>result())
                .subscribe(this::showPage, view::showError));
    }

    private void showPage(BrandPageInfo info) {
        final List<BrandPageInfo.Category> categories = info.getCategories();
        if (categories == null || categories.isEmpty()) {
            view.showEmpty();
            return;
        }
        view.getTitleView().setText(info.getTitle());
        Glide.with(view.getBaseActivity()).load(info.getImage()).into(view.getImageView());
        String[] titles = new String[categories.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = categories.get(i).getName();
        }
        // every tab keeps its page: a page's view lives as long as the page (it listens for countdown ends)
        view.getViewPager().setOffscreenPageLimit(categories.size());
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BrandPageInfo.Category c = categories.get(position);
                return BrandPickListFragment.newInstance(c.getId(), c.getName(), String.valueOf(c.getId()),
                        info.getTitle(), position, c.getImage(), "品牌特卖");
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
