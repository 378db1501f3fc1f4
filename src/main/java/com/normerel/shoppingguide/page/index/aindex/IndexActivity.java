/*
 * Hosts the three bottom tabs of the main screen in one content frame. onCreate looks up each tab
 * fragment by its tag, so fragments the fragment manager restored are reused, and wires the tab
 * labels to onClick. showTab hides every other tab, adds the chosen one on first use or shows it
 * again, and recolours the labels. The current index is shared with onNewIntent and onKeyDown,
 * which pass the new intent or key press only to the tab on screen.
 */
package com.normerel.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.normerel.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.normerel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.normerel.shoppingguide.page.index.personal.IndexPersonalCenterFragment;

/**
 * 启动页: 底部 首页 / 9.9 / 我的, 各页只添加一次, 切换时显示/隐藏
 */
public class IndexActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The arrays line up by index: TAGS[i] pairs with TAB_IDS[i], tabs[i] and tabViews[i], and
     * index 0 is the home tab.
     */
    private static final String[] TAGS = {"home", "nine", "personal"};
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_nine, R.id.tv_index_tab_personal};

    /**
     * An entry stays null until its tab is first shown, unless a fragment with the same tag was
     * restored.
     */
    private final Fragment[] tabs = new Fragment[TAGS.length];
    private final TextView[] tabViews = new TextView[TAGS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is never skipped by the same-index
     * check.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            // After the activity is recreated, the fragment manager may already hold these
            // fragments; reusing them by tag keeps showTab from adding a second copy.
            tabs[i] = fm.findFragmentByTag(TAGS[i]);
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view to a tab index by its id; a view whose id is not in TAB_IDS
        // changes nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    public void showTab(int index) {
        // Tapping the tab already on screen builds no transaction at all.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                ft.hide(tabs[i]);
            }
        }
        // A tab is created and added under its tag only once; later switches only show it, so its
        // fragment and views survive.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            ft.add(R.id.frame_index_content, tabs[index], TAGS[index]);
        } else {
            ft.show(tabs[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state was saved, but
        // then the change may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        current = index;
        // The home fragment learns whether it is visible through this static flag, which is set
        // after every switch.
        IndexHomeNewFragment.visible = index == 0;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.color_primary : R.color.color_index_tab_normal));
        }
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeNewFragment.newInstance(TAGS[0]);
            case 1:
                return IndexNineNewFragment.newInstance(TAGS[1]);
            default:
                return IndexPersonalCenterFragment.newInstance(TAGS[2]);
        }
    }

    /**
     * 首页下拉刷新时重新加载首页数据
     */
    public void refreshHome() {
        // The instanceof check is also false while the home tab is still null, so no refresh
        // happens before it exists.
        if (tabs[0] instanceof IndexHomeNewFragment) {
            ((IndexHomeNewFragment) tabs[0]).refreshContent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent runs first so later getIntent calls see the new intent; it is forwarded only
        // to a shown tab that is a BaseChildFragment.
        if (current >= 0 && tabs[current] instanceof BaseChildFragment) {
            ((BaseChildFragment) tabs[current]).handleIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment shown = current >= 0 ? tabs[current] : null;
        boolean handled = false;
        if (shown instanceof IndexHomeNewFragment) {
            handled = ((IndexHomeNewFragment) shown).handleKeyDown(keyCode, event);
        } else if (shown instanceof IndexNineNewFragment) {
            handled = ((IndexNineNewFragment) shown).allowsKeyEvent(keyCode, event);
        } else if (shown instanceof IndexPersonalCenterFragment) {
            handled = ((IndexPersonalCenterFragment) shown).handleBackKey(keyCode, event);
        }
        // The default handling runs when no tab is shown or the shown tab does not consume the
        // key.
        return handled || super.onKeyDown(keyCode, event);
    }
}
