/*
 * Shows the things page. It sets an optional title from the intent, opens the intro screen on top
 * when the intro flag is not yet set, and fetches the category tree. The first category in the
 * answer becomes the parent, and its id and children go to a ThingPickFragment placed in the
 * content frame. The pending request lives in a CompositeDisposable that onDestroy clears, so no
 * answer reaches a destroyed screen.
 */
package com.normerel.shoppingguide.page.index.things;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.normerel.shoppingguide.data.prefs.IntroPrefs;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.ThingsApi;
import com.normerel.shoppingguide.widget.toast.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 好物页：取父分类及其子分类，显示 ThingPickFragment；第一次进入时先打开引导页。
 */
public class ThingsActivity extends AppCompatActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things);
        String title = getIntent().getStringExtra("intent_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_things_title)).setText(title);
        }
        if (!IntroPrefs.isThingsIntroShown()) {
            // the intro saves the flag itself, so the next visit goes straight to the page
            startActivity(ThingsIntroActivity.newIntent(this));
        }
        // On recreation the fragment manager restores the fragment itself, so the categories are
        // fetched only on a fresh start; the intro check above still runs every time.
        if (savedInstanceState == null) {
            loadCategory();
        }
    }

    private void loadCategory() {
        disposables.add(ApiClient.create(ThingsApi.class).getCategory()
                .compose(ApiClient.result())
                .subscribe(this::showPage, e -> ToastUtil.show(e.getMessage())));
    }

    private void showPage(ThingsCategoryBean bean) {
        // A null or empty category list leaves the content frame empty and shows no message.
        if (bean.getCategories() == null || bean.getCategories().isEmpty()) {
            return;
        }
        // Only the first category is used; any further categories in the answer are ignored.
        ThingsCategoryBean.CategoriesBean parent = bean.getCategories().get(0);
        // commitAllowingStateLoss lets the replace go through when the answer arrives after the
        // state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_things_content, ThingPickFragment.newInstance(parent.getId(), parent.getChild()))
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
