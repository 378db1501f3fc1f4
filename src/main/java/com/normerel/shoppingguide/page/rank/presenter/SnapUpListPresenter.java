/*
 * Loads a snap-up rank page for the attached view. It shows a loading text, fetches the list for
 * the page id and copies the answer's time into the entity's server_time. It then hands the entity
 * to showSnapUpList, or the error to onError. The presenter checks at the start and in each
 * callback that the view is still attached, since it may detach while the request runs.
 */
package com.normerel.shoppingguide.page.rank.presenter;

import android.content.Context;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.mvp.BasePresenter;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.RankApi;
import com.normerel.shoppingguide.page.rank.contract.SnapUpListContract;

/** The answer's server time becomes the list's server_time, the countdown's start. */
public class SnapUpListPresenter extends BasePresenter<SnapUpListContract.SnapUpListView> {

    public void loadSnapUpList(Context context, String pageId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading(context.getString(R.string.rank_loading));
        addDisposable(ApiClient.create(RankApi.class).getSnapUpList(pageId)
                .map(response -> {
                    // The copy happens before result(), while the envelope's time is still
                    // reachable; null data is passed on unchanged.
                    if (response.getData() != null) {
                        response.getData().setServer_time(response.getTime());
                    }
                    return response;
                })
                .compose(ApiClient.result())
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showSnapUpList(entity);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onError(throwable);
                    }
                }));
    }
}
