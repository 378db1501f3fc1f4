/*
 * Binds the pick fragment's twelve view fields from a layout source, and wires two click handlers
 * into fragment methods. bind looks up each required id through the finder, casts it to the
 * field's type and stores it on the target. A missing id makes findRequiredView fail, and its
 * quoted text names the field or method. unbind nulls the same twelve fields, so any use of them
 * after unbind sees null.
 */
package com.normerel.shoppingguide.page.index.things;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app697216.R;

public class ThingPickFragment$$ViewBinder<T extends ThingPickFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for the two views that need both a field and a click listener.
        View view;
        target.viewpager = finder.castView(finder.findRequiredView(source, R.id.sub_viewpager, "field 'viewpager'"), R.id.sub_viewpager, "field 'viewpager'");
        target.magicIndicator = finder.castView(finder.findRequiredView(source, R.id.sub_indicator, "field 'magicIndicator'"), R.id.sub_indicator, "field 'magicIndicator'");
        // Stored as a plain View, so no cast is needed.
        target.pop_line = finder.findRequiredView(source, R.id.pop_line, "field 'pop_line'");
        // One lookup serves both the field and the showPopw click. The fragment's initView later
        // replaces this listener.
        view = finder.findRequiredView(source, R.id.img_arrrow_choise, "field 'img_arrow' and method 'showPopw'");
        target.img_arrow = finder.castView(view, R.id.img_arrrow_choise, "field 'img_arrow'");
        // The debouncing listener suppresses rapid repeated taps before calling into the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.showPopw();
            }

        });
        target.tvFloatBtnNumCurrent = finder.castView(finder.findRequiredView(source, R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'"), R.id.tv_float_btn_num_current, "field 'tvFloatBtnNumCurrent'");
        target.tvFloatBtnNumTotal = finder.castView(finder.findRequiredView(source, R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'"), R.id.tv_float_btn_num_total, "field 'tvFloatBtnNumTotal'");
        target.linearFloatBtnNum = finder.castView(finder.findRequiredView(source, R.id.linear_float_btn_num, "field 'linearFloatBtnNum'"), R.id.linear_float_btn_num, "field 'linearFloatBtnNum'");
        target.linearFloatBtnToTop = finder.castView(finder.findRequiredView(source, R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'"), R.id.linear_float_btn_to_top, "field 'linearFloatBtnToTop'");
        target.relativeFloatBtn = finder.castView(finder.findRequiredView(source, R.id.relative_float_btn, "field 'relativeFloatBtn'"), R.id.relative_float_btn, "field 'relativeFloatBtn'");
        // Close arrow of the filter panel: a tap runs dissmissChoise, which hides the panel.
        view = finder.findRequiredView(source, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise' and method 'dissmissChoise'");
        target.imgPopArrrowChoise = finder.castView(view, R.id.img_pop_arrrow_choise, "field 'imgPopArrrowChoise'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.dissmissChoise();
            }

        });
        target.user_pop_choice_things_category = finder.castView(finder.findRequiredView(source, R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'"), R.id.user_pop_choice_things_category, "field 'user_pop_choice_things_category'");
        target.recycleView = finder.castView(finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'"), R.id.recycleView, "field 'recycleView'");
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the click listeners set in bind stay on their views.
        target.viewpager = null;
        target.magicIndicator = null;
        target.pop_line = null;
        target.img_arrow = null;
        target.tvFloatBtnNumCurrent = null;
        target.tvFloatBtnNumTotal = null;
        target.linearFloatBtnNum = null;
        target.linearFloatBtnToTop = null;
        target.relativeFloatBtn = null;
        target.imgPopArrrowChoise = null;
        target.user_pop_choice_things_category = null;
        target.recycleView = null;
    }
}
