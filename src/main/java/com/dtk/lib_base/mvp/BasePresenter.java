/*
 * Keeps the attached view and a CompositeDisposable of requests, and detachView clears both.
 * Clearing disposes the requests but leaves the set usable for later adds. After detach getView
 * returns null, which isViewAttached reports.
 */
package com.dtk.lib_base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Detaching drops the view and disposes the requests. */
public class BasePresenter<V> {

    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        disposables.clear();
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
