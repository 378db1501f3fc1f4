/*
 * Base screen that records the launching intent and a page tag made from the class name, inflates
 * and binds its layout, then runs its hooks in a fixed order. That order is intent data, toolbar,
 * presenter, initView with the saved state, initViews, listeners, then page data. Requests added
 * to mDisposables are disposed when the screen is destroyed. The class is itself a
 * View.OnClickListener that subclasses can register.
 */
package com.normerel.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/** Base screen; requests kept in mDisposables end with it. */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent mIntent;
    protected String mPageTag;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        mPageTag = getClass().getSimpleName();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Intent extras are read before any view setup, so every later hook can use them.
        initIntentData();
        initToolbar();
        initPresenter();
        initView(savedInstanceState);
        initViews();
        initListener();
        loadPageData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see it too; no hook runs again, so
        // subclasses must act on the new data themselves.
        setIntent(intent);
        mIntent = intent;
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests before the views are unbound, so their callbacks no longer
        // reach this screen.
        mDisposables.clear();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected void initIntentData() {
    }

    protected void initToolbar() {
    }

    public void initViews() {
    }

    protected void initListener() {
    }

    protected void loadPageData() {
    }

    public void goBack() {
        finish();
    }
}
