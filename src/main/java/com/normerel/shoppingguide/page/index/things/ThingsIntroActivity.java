/*
 * Shows a three-image intro that the user steps through by tapping, or leaves with a skip control;
 * the intro is marked as shown in preferences as soon as it opens.
 */
package com.normerel.shoppingguide.page.index.things;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.data.prefs.IntroPrefs;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.mvp.BasePresenter;

public class ThingsIntroActivity extends BaseMvpActivity {

	@Bind(R.id.img_intross)
	AppCompatImageView imgIntro;
	@Bind(R.id.layout_intro)
	RelativeLayout layoutIntro;

	private int[] introImages = new int[]{
			R.mipmap.bg_intro_thing1,
			R.mipmap.bg_intro_thing2,
			R.mipmap.bg_intro_thing3
	};

	private int introIndex = 0;

	@OnClick(R.id.tv_pass_intro)
	void passIntro() {
		layoutIntro.setVisibility(View.GONE);
		finish();
	}

	@OnClick(R.id.img_intross)
	void introClick() {
		// Trace: initData's click shows image 0 and sets the index to 1. Two more taps show images
		// 1 and 2, leaving the index at 3. The next tap sees 3 % 3 == 0 with a non-zero index, so
		// it resets to 0 and finishes.
		if (introIndex == 0 || introIndex % 3 != 0) {
			imgIntro.setImageDrawable(getResources().getDrawable(introImages[introIndex]));
			introIndex++;
		} else {
			introIndex = 0;
			finish();
		}
	}

	public static Intent newIntent(Context context) {
		return new Intent(context, ThingsIntroActivity.class);
	}

	@Override
	protected BasePresenter createPresenter() {
		return new BasePresenter<>();
	}

	@Override
	protected void initData() {
		// The intro is marked shown before the first image appears, so skipping early still counts
		// as shown.
		IntroPrefs.setThingsIntroShown(true);
		// Runs introClick directly, which puts up the first image.
		imgIntro.performClick();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_things_intro;
	}
}
