package com.normerel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.normerel.shoppingguide.page.list.base.BaseListView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 9.9 商品列表的视图（汇总页与 9.9 分类页）
 */
public interface NineGatherGoodsView extends BaseListView {

    Activity getActivity();

    /**
     * The presenter adds its requests here, so clearing this set cancels them.
     */
    CompositeDisposable getDisposables();

    RecyclerView getRecyclerView();

    /** extras "intent_tag" or "intent_category" choose the goods */
    Intent getPageIntent();

    /** null where the list has no refresh layout of its own */
    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * May return null. Progress updates are then skipped, and the idle toggle checks
     * getLinearFloatBtnNum separately.
     */
    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();
}
