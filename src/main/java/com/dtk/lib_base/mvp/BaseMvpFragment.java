/*
 * Base fragment that inflates its layout, binds views and attaches a presenter in onCreateView,
 * then passes the view to initView. onDestroyView detaches the presenter, which clears its
 * requests.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/** Fragment with a presenter. */
public abstract class BaseMvpFragment extends Fragment {

    protected BasePresenter mPresenter;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initView(View view);

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // The presenter outlives the view: when the view is rebuilt, as on return from the back
        // stack, the same presenter is attached again instead of a new one.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
    }
}
