/*
 * Runs the home screen: a top bar padded below the status bar with search, sign-in and message
 * entries, a tab strip over a paging view, a category pop-up grid, and a floating ad and button
 * area. Views reach the class two ways: ButterKnife fills the instance fields in onCreateView, and
 * initView fills static fields with findViewById so other classes can read them through static
 * getters; onDestroyView clears both sets. Loading, polling and the search and push-URL actions
 * are handed to IndexHomePresenter, which reads views back through the IndexHomeView getters.
 * setCategoryPopVisible is where the category pop's state (popState, categoryPopShown), the second
 * overlay and the floating views are switched together.
 */
package com.normerel.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.config.home.HomeTabStore;
import com.normerel.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.personal.msg.MessageActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.util.display.DimenUtil;
import com.normerel.shoppingguide.util.stats.track.PageStats;
import com.normerel.shoppingguide.util.stats.track.click.ClickStats;
import com.normerel.shoppingguide.util.stats.track.click.TrackEventBuilder;
import com.normerel.shoppingguide.widget.HackyViewPager;
import com.normerel.shoppingguide.widget.MyGridView;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.util.LogUtil;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.imageview.SuperDraweeView;
import com.dtk.lib_view.tablayout.CustomTabLayout;

/**
 * Acts as the click listener for the search, sign-in and message entries; the pop, the pager and
 * the fixed-label group use anonymous listeners set in initViews.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;

    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.index_home_new_top_base)
    LinearLayout indexHomeNewTopBase;
    @Bind(R.id.index_home_view_pager)
    HackyViewPager indexHomeViewPager;

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;

    @Bind(R.id.linear_index_home_category_pick_remind)
    LinearLayout linearIndexHomeCategoryPickRemind;
    @Bind(R.id.img_index_home_category_pick_pic)
    ImageView imgIndexHomeDeploy;
    @Bind(R.id.index_home_category_pop_base)
    LinearLayout linearIndexHomePopBase;
    @Bind(R.id.index_home_grid_pop_category)
    MyGridView gidViewIndexHomePop;
    @Bind(R.id.index_home_v_pop_close)
    View viewIndexHomePopClose;

    /**
     * These statics are shared by every instance: each initView overwrites them, and any
     * instance's onDestroyView nulls them all, so their getters return null outside that window.
     */
    public static View bannerBackground;//banner图页面背景
    public static View normalBackground;//非banner页面背景
    /**
     * overlayOne is shown and hidden together with pickFixationBase3 by setOverlayOneAlpha, and
     * overlayTwo with pickFixationBase4 by setOverlayTwoAlpha.
     */
    public static View overlayOne;
    public static View overlayTwo;
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;

    private static View topSnapLine;
    private static View bottomSnapLine;
    private static LinearLayout strategyBase;//攻略容器
    private static TextView currentNumText;//浮动按钮_当前页数
    private static TextView totalNumText;//浮动按钮_总页数
    private static LinearLayout floatBtnNumLayout;//浮动按钮_页数布局
    private static LinearLayout floatToTopBtn;//浮动按钮_返回顶部
    static LinearLayout dragFloatView;//浮动广告的拖动容器
    private static RelativeLayout floatBtn;//浮动按钮
    public static LinearLayout floatBaseLayout;//浮动广告父布局

    /**
     * 0 while the category pop is closed and 1 while it is open; initViews sets 0, only
     * setCategoryPopVisible changes it, and the pop toggle click reads it.
     */
    private int popState;
    /**
     * Read once in initViews and used as the top padding of the top bar.
     */
    private int statusBarHeight;
    private IndexHomePresenter presenter;

    /**
     * pop相关
     */
    private Animation popAnimation;

    /**
     * Return the view found in initView, or null before that or after onDestroyView.
     */
    public static View getBannerBackground() {
        return bannerBackground;
    }

    public static View getNormalBackground() {
        return normalBackground;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * Exactly 1 makes overlayOne and pickFixationBase3 VISIBLE and exactly 0 makes them GONE; any
     * other value such as 0.5 only sets the alpha and leaves visibility as it was, so a GONE view
     * stays unseen. When the statics are null, the exception is caught and nothing changes.
     */
    private static void setOverlayOneAlpha(float a) {
        try {
            if (a == 1f) {
                overlayOne.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (a == 0f) {
                overlayOne.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            overlayOne.setAlpha(a);
            pickFixationBase3.setAlpha(a);
        } catch (Exception e) {
        }
    }

    /**
     * Same rules as setOverlayOneAlpha, applied to overlayTwo and pickFixationBase4;
     * setCategoryPopVisible shows them while the pop is open.
     */
    private static void setOverlayTwoAlpha(float a) {
        try {
            if (a == 1f) {
                overlayTwo.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (a == 0f) {
                overlayTwo.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            overlayTwo.setAlpha(a);
            pickFixationBase4.setAlpha(a);
        } catch (Exception e) {
        }
    }


    /**
     * Returns whether the key was consumed. Back with the pop on screen closes the pop and returns
     * true, and back with the pop hidden returns false so the host can handle it; any other key
     * code returns true. isShown is true only when the pop base and all its ancestors are visible.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (linearIndexHomePopBase.isShown()) {
                setCategoryPopVisible(false);
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Stores id in the arguments bundle under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("tag", id);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static View getTopSnapLine() {
        return topSnapLine;
    }

    public static View getBottomSnapLine() {
        return bottomSnapLine;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopBtn() {
        return floatToTopBtn;
    }

    /**
     * 刷新
     */
    public void refreshContent() {
        // presenter stays null until initPresenter runs, so a refresh requested earlier is dropped
        // rather than throwing.
        if (presenter != null)
            presenter.refresh();
    }

    /**
     * Same null guard as refreshContent; polling is also started in onResume and stopped in
     * onPause.
     */
    public void restartPolling() {
        if (presenter != null)
            presenter.restartPolling();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the root view; binding must run on it before the bound fields or
        // the margin code below are used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        floatBaseLayout = (LinearLayout) view.findViewById(R.id.linear_float_base);
        // The float base gets a 10dp right margin whatever layout params it has: with margin
        // params only the right margin changes and the other three keep their values; otherwise
        // new margin params copy the width and height with margins of 0, 0, 10dp and 0, and
        // missing params become WRAP_CONTENT in both directions.
        ViewGroup.LayoutParams lp = floatBaseLayout.getLayoutParams();
        if (lp == null)
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams lp_m;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            lp_m = ((ViewGroup.MarginLayoutParams) lp);
            lp_m.rightMargin = DimenUtil.dpToPx(10.0);
        } else {
            lp_m = new ViewGroup.MarginLayoutParams(lp);
            lp_m.setMargins(0, 0, DimenUtil.dpToPx(10.0), 0);
        }
        // Setting the params again is needed because lp_m can be a new object that the view does
        // not yet hold.
        floatBaseLayout.setLayoutParams(lp_m);
        return view;
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into rootView without attaching it to container, then stores the
        // views that other classes reach through the static getters.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        normalBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        overlayOne = rootView.findViewById(R.id.v_home_all_bac_nor1);
        overlayTwo = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlays and their fixed-label groups start at alpha 0, which makes them GONE.
        setOverlayOneAlpha(0f);
        setOverlayTwoAlpha(0f);
        topSnapLine = rootView.findViewById(R.id.index_home_line_snap_top);
        bottomSnapLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBtn = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    public void initPresenter() {
        presenter = new IndexHomePresenter(this);
    }

    @Override
    protected void initViews() {
        statusBarHeight = DimenUtil.getStatusBarHeight();
        // Padding the top bar by the status bar height keeps its content below the status bar.
        indexHomeNewTopBase.setPadding(0, statusBarHeight, 0, 0);
        // The indicator layout is inflated with attachToRoot false and added to the frame
        // explicitly, and the tab layout is then looked up inside the frame.
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14F, 14F);
        // A negative offset of 28dp is passed as the tab strip's scroll offset.
        tabLayout.setScrollOffset(-DimenUtil.dpToPx(28.0));

        // The presenter is created in initPresenter; these calls start the content, category,
        // banner and floating-ad loads.
        presenter.refresh();
        presenter.loadCategories();
        presenter.loadBanners();
        presenter.loadFloatAd();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        popState = 0;
        // Both the close view and the pop's base layout close the pop when tapped.
        viewIndexHomePopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        linearIndexHomePopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopVisible(false);
            }
        });
        // Toggles by popState: 0 loads the grid and opens the pop, 1 closes it and also makes the
        // pager non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popState == 0) {
                    initCategoryPop();
                    setCategoryPopVisible(true);
                } else if (popState == 1) {
                    setCategoryPopVisible(false);
                    indexHomeViewPager.setFocusable(false);
                }
            }
        });
        indexHomeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first page the fixed label is full white and overlay one is hidden; on
                // any other page the label turns 70% white and overlay one shows at full alpha.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setOverlayOneAlpha(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setOverlayOneAlpha(1f);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Returns to the first page: the tab strip scrolls back to its start, then scrollToPage
        // closes the pop and animates the pager to page 0.
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabLayout.scrollTo(0, 0);
                scrollToPage(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
    }

    /**
     * Opening shows overlay two, the close icon, the pop base, the reminder row and the grid's
     * show animation, hides the floating button and drag view, and sets popState to 1. Closing
     * swaps the icon back and, only if the pop is on screen, hides overlay two, shows the drag
     * view again, plays the dismiss animation and sets popState to 0.
     */
    private void setCategoryPopVisible(boolean visible) {
        // Written on every call, even when the pop is already closed, so it matches the last
        // requested state.
        categoryPopShown = visible;
        if (visible) {
            setOverlayTwoAlpha(1f);
            imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_close);
            linearIndexHomePopBase.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gidViewIndexHomePop.startAnimation(popAnimation);
            linearIndexHomeCategoryPickRemind.setVisibility(View.VISIBLE);
            popState = 1;
            floatBtn.setVisibility(View.INVISIBLE);
            dragFloatView.setVisibility(View.GONE);
        } else {
            imgIndexHomeDeploy.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // Search, sign-in, message and push handling all call this with false; when the pop is
            // not on screen only the icon is reset and popState is left as it was.
            if (linearIndexHomePopBase.isShown()) {
                setOverlayTwoAlpha(0f);
                dragFloatView.setVisibility(View.VISIBLE);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gidViewIndexHomePop.startAnimation(popAnimation);
                // The listener hides the reminder row as the dismiss animation starts and hides
                // the pop base only at its end, so the grid stays visible while it animates out.
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        linearIndexHomeCategoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewIndexHomePopClose.setClickable(true);
                        linearIndexHomePopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                popState = 0;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is recorded with an empty name on each resume.
        PageStats.trackPage(activity.getApplicationContext(), "");
        // An exception from the presenter is caught so that resuming still reaches the visibility
        // listener.
        try {
            presenter.onResume();
            presenter.startPolling();
        } catch (Exception e) {
        }

        // The listener hears true after polling starts; onPause tells it false before polling
        // stops.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);

        try {
            presenter.stopPolling();
        } catch (Exception e) {
        }
    }

    /**
     * Receives true from onResume and false from onPause.
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean visible);
    }

    private OnVisibilityChangeListener visibilityListener;

    /**
     * Holds one listener; a new call replaces the previous one, and null turns notification off.
     */
    public void setVisibilityListener(OnVisibilityChangeListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Acts only when both the INTENT_FROM_TYPE string and the intentBean extra are present;
        // any type other than the two handled below is ignored.
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + type);
        if (type != null && intentBean != null) {
            switch (intentBean.getType()) {
                case 6:
                    String detailUrl = intentBean.getUrl();
                    // The pop is closed before the presenter opens the URL carried in the bean.
                    setCategoryPopVisible(false);
                    presenter.openPushUrl(detailUrl);
                    break;
                case 13:
                    // Jumps to page 0 without animation, then hands the same intent to the
                    // fragment the presenter holds for tab 0.
                    indexHomeViewPager.setCurrentItem(0,false);
                    presenter.getTabFragment(0).onNewIntent(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the @Bind fields; the tab id is then reset to "-1" and the visible flag
        // cleared.
        ButterKnife.unbind(this);
        HomeTabStore.setTabId("-1");
        visible = false;
        // The static views are this view's: let go of them with it.
        bannerBackground = normalBackground = overlayOne = overlayTwo = topSnapLine = bottomSnapLine = null;
        pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        strategyBase = floatBtnNumLayout = floatToTopBtn = dragFloatView = floatBaseLayout = null;
        currentNumText = totalNumText = null;
        floatBtn = null;
    }


    /**
     * Only written here, where onDestroyView sets it false.
     */
    public static boolean visible = false;
    /**
     * Set by setCategoryPopVisible on every call, open or close.
     */
    public static boolean categoryPopShown = false;

    private CustomTabLayout tabLayout;

    /**
     * The pop is closed before the pager animates, so picking a page always leaves the pop shut.
     */
    private void scrollToPage(int page) {
        setCategoryPopVisible(false);
        indexHomeViewPager.setCurrentItem(page, true);
    }

    /**
     * Runs each time the pop is opened: the presenter reloads the grid and the item listener is
     * set again. The grid position is used directly as the page index, so tapping the third cell
     * moves to page 2.
     */
    private void initCategoryPop() {
        presenter.loadCategoryPop();
        gidViewIndexHomePop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scrollToPage(position);
                floatBtn.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in initViews use this listener; other ids fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:
                onMsgClick();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索按钮
     */
    private void onSearchClick() {
        setCategoryPopVisible(false);
        presenter.onSearchClick();
    }

    /**
     * 消息
     */
    private void onMsgClick() {
        // Closes the pop, records the click, then opens messages when logged in or the login
        // screen otherwise.
        setCategoryPopVisible(false);
        // Stats
        TrackEventBuilder t = new TrackEventBuilder();
        t.setAction("click");
        t.setPosition("");
        t.setSource("");
        t.setType("normal");
        // The click is recorded before the login check, so it is counted whether or not the user
        // is logged in.
        ClickStats.track(getActivity().getApplicationContext(), t.getAction(), t.getPosition(), t.getSource(), t.getType(), t.getRoute());

        // The route is built from the same empty source and position and passed to MessageActivity
        // in an IntentDataBean under the "intentBean" key.
        String eventRoute = ClickStats.buildEventRoute(false, t.getSource(), t.getPosition());

        if (SessionManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
            Intent i = new Intent(getContext(), MessageActivity.class);
            IntentDataBean b = new IntentDataBean();
            b.setEventRoute(eventRoute);
            Bundle args = new Bundle();
            args.putSerializable("intentBean", b);
            i.putExtras(args);
            activity.startActivity(i);
        } else {
            activity.startActivity(LoginActivity.createIntent(activity));
        }
    }

    /**
     * 签到
     */
    private void onSignClick() {
        // Same flow as onMsgClick without an event route: a logged-in user goes to SignInActivity,
        // anyone else to login.
        setCategoryPopVisible(false);
        // Stats
        TrackEventBuilder t = new TrackEventBuilder();
        t.setAction("click");
        t.setPosition("");
        t.setSource("");
        t.setType("normal");
        ClickStats.track(getActivity().getApplicationContext(), t.getAction(), t.getPosition(), t.getSource(), t.getType(), t.getRoute());

        if (SessionManager.getInstance().isLoggedIn(getActivity().getApplicationContext())) {
            activity.startActivity(new Intent(getContext(), SignInActivity.class));
        } else {
            activity.startActivity(LoginActivity.createIntent(activity));
        }
    }

    /**
     * 搜索框推荐信息
     */
    @Override
    public TextView getSearchRecommendText() {
        // These getters let the presenter update views through IndexHomeView; each returns null
        // after onDestroyView.
        return tv_index_home_search_recommend;
    }

    /**
     * 签到区域父布局
     */
    @Override
    public RelativeLayout getSignBase() {
        return relative_index_home_sign_base;
    }

    /**
     * 未签到布局
     */
    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    /**
     * 签到布局
     */
    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    /**
     * 占位View
     */
    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    /**
     * 消息父布局
     */
    @Override
    public LinearLayout getMsgBase() {
        return linear_index_home_msg_base;
    }

    /**
     * 消息红点
     */
    @Override
    public View getMsgPoint() {
        return v_index_home_msg_point;
    }

    /**
     * 攻略父布局
     */
    @Override
    public LinearLayout getStrategyBaseLayout() {
        // Returns the static strategyBase found with findViewById, which comes from the same id as
        // the bound index_home_strategy_base field.
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getHostFragment() {
        return this;
    }

    /**
     * HackyViewPager
     */
    @Override
    public HackyViewPager getViewPager() {
        return indexHomeViewPager;
    }

    /**
     * CustomTabLayout
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * 类目pop网格
     */
    @Override
    public MyGridView getPopGrid() {
        return gidViewIndexHomePop;
    }

    /**
     * 浮动广告父布局
     */
    @Override
    public LinearLayout getFloatBaseLayout() {
        // Returns the static set in onCreateView, which carries the 10dp right margin.
        return floatBaseLayout;
    }

    /**
     * 浮动广告关闭按钮父布局
     */
    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    /**
     * 浮动广告图片
     */
    @Override
    public SuperDraweeView getFloatContentView() {
        return imageFloatContent;
    }

    @Override
    public void resetOverlay() {
        // Passing 1 and then 0 leaves overlay two and pickFixationBase4 GONE at alpha 0, the same
        // end state as the closed pop.
        try {
            setOverlayTwoAlpha(1f);
            setOverlayTwoAlpha(0f);
        } catch (Exception e) {
        }
    }
}
