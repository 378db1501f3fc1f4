/*
 * Shows one parent category's child categories as swipeable pages, with a tab strip and a grid
 * popup to pick among them. initView reads the parent id and child list from the arguments. It
 * then builds a tab strip with one color-transition title per child and a line indicator, and a
 * ViewPager with one sub-fragment per child. The grid popup lists the same children, and picking a
 * cell hides the popup and moves the pager to that position. So the tab index, grid position and
 * page index all point into the same list. The float-button methods pass their views to
 * FloatButtonUtil.
 */
package com.normerel.shoppingguide.page.index.things;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.util.FloatButtonUtil;
import com.normerel.shoppingguide.widget.TabLineIndicator;
import com.normerel.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ThingPickFragment extends BaseMvpFragment {

	@Bind(R.id.sub_viewpager)
	ViewPager viewpager;
	@Bind(R.id.sub_indicator)
	MagicIndicator magicIndicator;

	@Bind(R.id.pop_line)
	View pop_line;
	@Bind(R.id.img_arrrow_choise)
	AppCompatImageView img_arrow;

	@Bind(R.id.tv_float_btn_num_current)
	TextView tvFloatBtnNumCurrent; // 浮窗按钮当前位置数值
	@Bind(R.id.tv_float_btn_num_total)
	TextView tvFloatBtnNumTotal; // 浮窗按钮总数值
	@Bind(R.id.linear_float_btn_num)
	LinearLayout linearFloatBtnNum; // 浮窗按钮中的数值容器（用于切换显示与隐藏）
	@Bind(R.id.linear_float_btn_to_top)
	LinearLayout linearFloatBtnToTop; // 浮窗按钮往返顶部的容器（用于切换显示与隐藏）
	@Bind(R.id.relative_float_btn)
	RelativeLayout relativeFloatBtn; // 浮窗按钮容器

	@Bind(R.id.img_pop_arrrow_choise)
	AppCompatImageView imgPopArrrowChoise;  // pop 筛选 箭头
	@Bind(R.id.user_pop_choice_things_category)
	LinearLayout user_pop_choice_things_category; // pop 筛选
	@Bind(R.id.recycleView)
	RecyclerView recycleView;

	/**
	 * The same view also gets a lambda listener in initView, which replaces this binding, so the
	 * lambda is the handler that actually runs.
	 */
	@OnClick(R.id.img_arrrow_choise)
	void showPopw() {
		showCategoryPopup();
	}

	@OnClick(R.id.img_pop_arrrow_choise)
	void dissmissChoise() {
		// Only hides the panel; the grid adapter set earlier stays on the RecyclerView.
		user_pop_choice_things_category.setVisibility(View.GONE);
	}


	/**
	 * Stays null until initIndicator reads the arguments, and also when the arguments hold no
	 * list.
	 */
	private ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories;
	String parentId;

	/**
	 * The values travel in the arguments bundle, which the framework keeps when it recreates the
	 * fragment; initIndicator reads them back under the same two keys.
	 */
	public static ThingPickFragment newInstance(String parentId,
												ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories) {
		Bundle args = new Bundle();
		args.putParcelableArrayList(BundleKeys.PARCELABLE_LIST, childCategories);
		args.putString("parentId", parentId);
		ThingPickFragment fragment = new ThingPickFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected BasePresenter createPresenter() {
		return new BasePresenter<>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_things_pick_page;
	}

	@Override
	protected void initView(View view) {

		// Plain lambda, so taps on this arrow are not debounced, unlike the binder's listener.
		img_arrow.setOnClickListener(view1 -> showCategoryPopup());

		initIndicator();
	}

	/**
	 * With null arguments nothing is read and childCategories stays null, so neither tabs nor
	 * pages are created.
	 */
	private void initIndicator() {
		Bundle bp = getArguments();
		if (bp != null) {
			childCategories = bp.getParcelableArrayList(BundleKeys.PARCELABLE_LIST);
			parentId = bp.getString("parentId");
		}
		// An empty list passes this check and gives a tab strip with no titles and a pager with no
		// pages.
		if (childCategories != null) {
			magicIndicator.setBackgroundColor(Color.WHITE);
			CommonNavigator commonNavigator = new CommonNavigator(getActivity());
			commonNavigator.setAdapter(new CommonNavigatorAdapter() {
				@Override
				public int getCount() {
					return childCategories.size();
				}

				@Override
				public IPagerTitleView getTitleView(Context context, final int index) {
					SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
					commonPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_category_level1_normal));
					commonPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_home_pick_ddq_ani_bac));
					commonPagerTitleView.setText(childCategories.get(index).getName());
					commonPagerTitleView.setTextSize(13);
					// Tapping a title jumps straight to that page; index is the same position in
					// childCategories.
					commonPagerTitleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
					return commonPagerTitleView;
				}

				@Override
				public IPagerIndicator getIndicator(Context context) {
					TabLineIndicator indicator = new TabLineIndicator(context);
					indicator.setMode(TabLineIndicator.MODE_WRAP_CONTENT);
					indicator.setLineHeight(UIUtil.dip2px(context, 2));
					indicator.setRoundRadius(UIUtil.dip2px(context, 8));
					indicator.setStartInterpolator(new AccelerateInterpolator());
					indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
					return indicator;
				}
			});
			magicIndicator.setNavigator(commonNavigator);

			// A limit equal to the child count keeps every created page alive; for example, 6
			// children keep all six sub-fragments instead of only the neighbours. With 0 children
			// the ViewPager raises the limit to its minimum of 1.
			viewpager.setOffscreenPageLimit(childCategories.size());
			// getChildFragmentManager() supplies the FragmentManager for the pages.
			viewpager.setAdapter(new ThingPickPagerAdapter(getChildFragmentManager(), parentId, childCategories));
			// Forwards the pager's scroll and selection events to the indicator, so the line and
			// title colors follow swipes.
			ViewPagerHelper.bind(magicIndicator, viewpager);
		}
	}

	/**
	 * Builds a fresh adapter and layout manager each time the panel opens, so nothing from an
	 * earlier opening is reused.
	 */
	private void showCategoryPopup() {
		// Null or empty list: a toast appears and the panel stays hidden.
		if (childCategories == null || childCategories.size() == 0) {
			ToastUtil.show("暂无筛选数据");
			return;
		}
		user_pop_choice_things_category.setVisibility(View.VISIBLE);

		GridAdapter adapter = new GridAdapter(R.layout.user_item_text_things_category, childCategories);
		// Four columns, vertical: for example, 10 children lay out as rows of 4, 4 and 2.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);

		recycleView.setLayoutManager(layoutManager);
		recycleView.setAdapter(adapter);

		// The grid position equals the pager index because both read the same list in the same
		// order; for example, tapping the sixth cell selects page 5.
		adapter.setOnItemClickListener((adapter1, view, position) -> {
			user_pop_choice_things_category.setVisibility(View.GONE);
			viewpager.setCurrentItem(position);
		});
	}

	/**
	 * Inner adapter that writes each child's name into the R.id.name TextView of the item layout;
	 * BaseQuickAdapter calls convert once for each row it binds.
	 */
	public class GridAdapter extends BaseQuickAdapter<ThingsCategoryBean.CategoriesBean.ChildBean, BaseViewHolder> {

		public GridAdapter(int pLayoutResId, ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> pNewData) {
			super(pLayoutResId, pNewData);
		}

		protected void bindName(BaseViewHolder helper, ThingsCategoryBean.CategoriesBean.ChildBean category) {
			TextView textView = helper.getView(R.id.name);
			textView.setText(category.getName());
		}

		@Override
		protected void convert(BaseViewHolder helper, ThingsCategoryBean.CategoriesBean.ChildBean item) {
			this.bindName(helper, item);
		}
	}

	/**
	 * FragmentPagerAdapter keeps the pages it has created in the FragmentManager and calls getItem
	 * only for a position that has no fragment yet.
	 */
	private static class ThingPickPagerAdapter extends FragmentPagerAdapter {
		ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories;
		String parentId;

		public ThingPickPagerAdapter(FragmentManager fm, String parentId,
									 ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories) {
			super(fm);
			this.childCategories = childCategories;
			this.parentId = parentId;
		}

		@Override
		public Fragment getItem(int i) {
			// Every page gets the same parentId together with its own child category.
			return ThingPickSubFragment.newInstance(parentId, childCategories.get(i));
		}

		@Override
		public int getCount() {
			return childCategories.size();
		}
	}

	/**
	 * 更新浮窗按钮
	 */
	public void updateFloatButtons(int showFloatButton) {
		// The flag is passed through unchanged; its values are defined by FloatButtonUtil.
		FloatButtonUtil.toggleButtons(showFloatButton, linearFloatBtnNum, linearFloatBtnToTop);
	}

	/**
	 * 更新悬浮button信息
	 */
	public void updateFloatProgress(int position, int size, final RecyclerView recyclerView) {
		// A total of "0" counts the loaded items.
		FloatButtonUtil.updateProgress(position, "0", size, relativeFloatBtn, tvFloatBtnNumCurrent, tvFloatBtnNumTotal, linearFloatBtnToTop, recyclerView);
		// Ends every progress update in the SHOW_NUMBER state, whatever an earlier
		// updateFloatButtons call chose.
		FloatButtonUtil.toggleButtons(FloatButtonUtil.SHOW_NUMBER, linearFloatBtnNum, linearFloatBtnToTop);
	}
}
