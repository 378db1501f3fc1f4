/*
 * Base activity that inflates its layout, binds views, then creates and attaches a presenter
 * before running initData, so initData can use both. On destroy it detaches the presenter, which
 * disposes its pending requests, before views are unbound. createPresenter may return null for a
 * screen without a presenter.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/** Activity with a presenter. */
public abstract class BaseMvpActivity extends AppCompatActivity {

    protected BasePresenter mPresenter;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
