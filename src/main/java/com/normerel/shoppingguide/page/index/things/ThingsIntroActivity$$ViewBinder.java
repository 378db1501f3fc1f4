/*
 * Binds the intro activity's image and container fields, and routes taps on the image and on the
 * skip text to introClick and passIntro through debounced listeners; unbind clears the two fields.
 */
package com.normerel.shoppingguide.page.index.things;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app697216.R;

public class ThingsIntroActivity$$ViewBinder<T extends ThingsIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_intross, "field 'imgIntro' and method 'introClick'");
        target.imgIntro = finder.castView(view, R.id.img_intross, "field 'imgIntro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.introClick();
            }

        });
        target.layoutIntro = finder.castView(finder.findRequiredView(source, R.id.layout_intro, "field 'layoutIntro'"), R.id.layout_intro, "field 'layoutIntro'");
        ((View) finder.findRequiredView(source, R.id.tv_pass_intro, "method 'passIntro'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.passIntro();
            }

        });
    }

    @Override
    public void unbind(T target) {
        target.imgIntro = null;
        target.layoutIntro = null;
    }
}
