/*
 * Hosts the brand column screen: a title bar, a tab strip and a pager, with a load status view for
 * the loading, error and empty states. A BrandTabPresenterImpl supplies the data. The pager and
 * the floating-button views are looked up by hand in onCreate and kept in static fields, so other
 * code can reach them through the static getters and getViewPager. initView reads the intent
 * title, inflates the custom tab layout into the tab frame and asks the presenter for data, and
 * the retry button asks again. onDestroy drops the static references.
 */
package com.normerel.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.base.BaseActivity;
import com.normerel.shoppingguide.page.brand.presenter.BrandTabPresenter;
import com.normerel.shoppingguide.page.brand.presenter.BrandTabPresenterImpl;
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.normerel.shoppingguide.util.stats.track.PageStats;
import com.normerel.shoppingguide.widget.HackyViewPager;
import com.dtk.lib_base.utils.StatusBarCompatManager;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * 品牌-专栏
 */
public class BrandActivity extends BaseActivity implements BrandTabPageView {

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.tab)
    FrameLayout tab;
    //tab数据
    private CustomTabLayout tabLayout;

    /**
     * Static so that code without a reference to this activity can reach the pager. It is set in
     * onCreate and cleared in onDestroy.
     */
    public static HackyViewPager viewPager;

    @Bind(R.id.load_status_view)
    LoadStatusView loadStatusView;

    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;

    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    /**
     * Floating-button views shared through the static getters below. Each is null until an
     * instance's onCreate stores it, and null again after onDestroy.
     */
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;

    /**
     * Created in initPresenter with this activity as its view. initView and the retry listener
     * both call requestData on it, so it must be set before either runs.
     */
    private BrandTabPresenter presenter;

    private String title = "Title";

    /**
     * These getters return whatever the last onCreate stored, or null once onDestroy has run.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        presenter = new BrandTabPresenterImpl(this);
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These views have no Bind fields, so they are found by id here and stored in the static
        // fields.
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tvFloatBtnNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) findViewById(R.id.relative_float_btn);
        // The compat call on the title bar runs before the height changes. From Lollipop on, the
        // top block and the header image are each made taller by the status bar height: a 100 px
        // block with a 24 px status bar becomes 124 px. Both views must sit in RelativeLayout
        // parents, or the layout-param casts throw.
        StatusBarCompatManager.compat(this, llTitleBar, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DimenUtil.getStatusBarHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            layoutParams.height = layoutParams.height + statusBarHeight;
            linear_brand_top_base.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            layoutParams1.height = statusBarHeight + layoutParams1.height;
            img_top_bar.setLayoutParams(layoutParams1);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Replaces the default title with the intent extra, which is null if the extra is absent.
        title = mIntent.getStringExtra("intent_title");
        linear_left_back.setOnClickListener(this);
        initRetryListener();
        // Inflates with attachToRoot false and adds the view explicitly, then finds the tab layout
        // inside it. Both text sizes are set to 15.
        tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_brand, tab, false));
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15f, 15f);
        // The request comes last, after the retry listener and the tab layout are in place.
        presenter.requestData();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page view with an empty page name.
        PageStats.trackPage(getApplicationContext(), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views are this page's: let go of them with it.
        viewPager = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        relativeFloatBtn = null;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids do nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getImageView() {
        return img_top_bar;
    }

    @Override
    public void showLoading(String loadingMsg) {
        // The message argument is not shown. Each state method does nothing while loadStatusView
        // is null, as it is before binding and after unbind.
        if (loadStatusView != null) {
            loadStatusView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (loadStatusView != null) {
            loadStatusView.showContent();
        }
    }

    @Override
    public void showError(Throwable e) {
        if (loadStatusView != null) {
            loadStatusView.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (loadStatusView != null) {
            loadStatusView.showEmpty();
        }
    }

    @Override
    public void initRetryListener() {
        if (loadStatusView != null) {
            // Retry repeats the same request initView made.
            loadStatusView.setRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.requestData();
                }
            });
        }
    }
}
