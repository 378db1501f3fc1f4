package com.normerel.shoppingguide.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's screens. onCreate sets the layout and binds the views, then calls
 * initIntentData, initToolbar, initPresenter, initView(savedInstanceState), initViews,
 * initListener and loadPageData in this order. Requests kept in mDisposables end with the screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent mIntent;
    /** tag of the page for statistics; defaults to the class name */
    protected String mPageTag;
    protected CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        mPageTag = getClass().getSimpleName();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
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
        setIntent(intent);
        mIntent = intent;
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    /** Sets up the bound views. */
    public abstract void initView(Bundle savedInstanceState);

    /** Reads what the screen needs from mIntent. */
    protected void initIntentData() {
    }

    protected void initToolbar() {
    }

    public void initViews() {
    }

    protected void initListener() {
    }

    /** Starts the screen's first load. */
    protected void loadPageData() {
    }

    public void goBack() {
        finish();
    }
}
