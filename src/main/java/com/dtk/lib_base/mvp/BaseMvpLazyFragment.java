/*
 * Base pager fragment with a presenter, which acts as that presenter's view. onCreateView inflates
 * and binds the layout, records the current visible hint, creates the presenter once, attaches it
 * and calls initView. Each true hint calls lazyLoad, and a pager may send one before onCreateView,
 * so isPrepared is how lazyLoad tells whether the views exist. onDestroyView resets isPrepared and
 * detaches the presenter, ending its requests.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/** Pager page with a presenter; subclasses load once isVisibleToUser and isPrepared. */
public abstract class BaseMvpLazyFragment extends Fragment implements BaseView {

    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    private BasePresenter presenter;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createBasePresenter();

    protected abstract void initView(View view);

    protected abstract void lazyLoad();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        isVisibleToUser = getUserVisibleHint();
        if (presenter == null) {
            presenter = createBasePresenter();
        }
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for false as well, so subclasses always read the latest hint.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        // By default an error is only logged, with its stack trace, under the subclass name;
        // subclasses override this to give the user feedback.
        Log.e(getClass().getSimpleName(), "request failed", throwable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a lazyLoad that arrives before the next onCreateView sees the views as not
        // ready.
        isPrepared = false;
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }
}
