/*
 * Hosts the snap-up rank. It fetches the categories and builds one SnapUpListFragment per
 * category, passing the category's id, name and index, the title text as the source page and an
 * optional goods id. The fragments are paged with tabs titled by category name. A LoadStatusView
 * covers the loading, empty and error states, and its retry fetches the categories again. The
 * float button, its counter texts and the go-top button live in the activity layout and are handed
 * out through public getters; go-top scrolls the current page's list to its start and hides the
 * float button.
 */
package com.normerel.shoppingguide.page.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.RankApi;
import com.normerel.shoppingguide.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** The snap-up rank: one SnapUpListFragment per category; holds the pages' float button. */
public class SnapUpActivity extends AppCompatActivity {

    /** Optional: id of a good that the pages scroll to. */
    public static final String EXTRA_GOODS_ID = "intent_goods_id";

    private HackyViewPager pager;
    private LoadStatusView loadStatusView;
    private RelativeLayout floatButton;
    private LinearLayout floatNumLayout;
    private TextView floatNumCurrent;
    private TextView floatNumTotal;
    private LinearLayout goTopButton;
    /**
     * Fragments in tab order; both the pager adapter and scrollToTop index into this list by pager
     * position.
     */
    private final List<SnapUpListFragment> pages = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_up);
        pager = findViewById(R.id.pager_snap_up);
        loadStatusView = findViewById(R.id.load_status_snap_up);
        floatButton = findViewById(R.id.relative_snap_up_float);
        floatNumLayout = findViewById(R.id.linear_snap_up_float_num);
        floatNumCurrent = findViewById(R.id.tv_snap_up_float_current);
        floatNumTotal = findViewById(R.id.tv_snap_up_float_total);
        goTopButton = findViewById(R.id.linear_snap_up_to_top);
        // The title extra replaces the layout's title only when it is non-empty.
        String title = getIntent().getStringExtra("intent_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_snap_up_title)).setText(title);
        }
        findViewById(R.id.tv_snap_up_back).setOnClickListener(v -> finish());
        goTopButton.setOnClickListener(v -> scrollToTop());
        // Retry reruns the whole category fetch, showing the loading state again.
        loadStatusView.setRetryClickListener(v -> loadCategories());
        loadCategories();
    }

    private void loadCategories() {
        loadStatusView.showLoading();
        disposables.add(ApiClient.create(RankApi.class).getCategories()
                .compose(ApiClient.result())
                .subscribe(this::showCategories, throwable -> loadStatusView.showError()));
    }

    private void showCategories(ApiPage<RankApi.Category> page) {
        List<RankApi.Category> categories = page.getList();
        if (categories == null || categories.isEmpty()) {
            loadStatusView.showEmpty();
            return;
        }
        loadStatusView.showContent();
        // fromPage is read from the view rather than the extra, so it holds the layout's default
        // title when no title extra was given.
        String fromPage = ((TextView) findViewById(R.id.tv_snap_up_title)).getText().toString();
        String goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
        String[] titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            RankApi.Category category = categories.get(i);
            titles[i] = category.name;
            pages.add(SnapUpListFragment.newInstance(category.id, category.name, i, fromPage, goodsId));
        }
        // getItem returns the prebuilt fragments rather than creating new ones;
        // FragmentPagerAdapter asks for a position only when the manager holds no fragment for it
        // yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        ((CustomTabLayout) findViewById(R.id.tab_snap_up)).setViewPager(pager, titles);
    }

    private void scrollToTop() {
        // The current page may not have created its view yet; in that case the tap does nothing.
        if (pages.isEmpty() || pages.get(pager.getCurrentItem()).getView() == null) {
            return;
        }
        // The list is found by the swipe_target id inside the current page's view.
        RecyclerView list = pages.get(pager.getCurrentItem()).getView().findViewById(R.id.swipe_target);
        // Stopping first keeps a running fling from carrying the list away from the top after the
        // jump.
        list.stopScroll();
        list.scrollToPosition(0);
        floatButton.setVisibility(View.GONE);
    }

    /**
     * These getters hand out the float views found in onCreate; they return null before onCreate
     * has run.
     */
    public RelativeLayout getFloatButtonLayout() {
        return floatButton;
    }

    public LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public TextView getFloatNumCurrentText() {
        return floatNumCurrent;
    }

    public TextView getFloatNumTotalText() {
        return floatNumTotal;
    }

    public LinearLayout getGoTopButton() {
        return goTopButton;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
