/*
 * Drives the personal center page. start wires every click once and then calls refresh. refresh
 * sets the logged-in blocks from SessionManager at once, then requests the center configuration
 * and, when logged in, the user and sign-in list together. The responses fill in links, grids,
 * points and the sign-in reminder. Click handlers read the kept center configuration when clicked,
 * so links follow the last successful load, and API paths become full URLs through webUrl.
 */
package com.normerel.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.account.SessionManager;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.api.PersonalApi;
import com.normerel.shoppingguide.page.index.personal.PersonalCenterView;
import com.normerel.shoppingguide.page.personal.login.LoginActivity;
import com.normerel.shoppingguide.page.point.SignInActivity;
import com.normerel.shoppingguide.page.point.texts.PointFaqText;
import com.normerel.shoppingguide.util.intent.IntentUtil;
import com.normerel.shoppingguide.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private final PersonalCenterView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Replaced whole on each successful center load and read by the click handlers only when a
     * click happens.
     */
    private PersonalApi.Center center = new PersonalApi.Center();

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void start() {
        // A logged-in user tapping the name gets no action.
        view.getLoginRegisterText().setOnClickListener(v -> {
            Activity a = view.hostActivity();
            if (!SessionManager.getInstance().isLoggedIn(a)) {
                a.startActivity(LoginActivity.createIntent(a));
            }
        });
        View.OnClickListener toSignIn = v -> view.hostActivity().startActivity(
                new Intent(view.hostActivity(), SignInActivity.class));
        view.getSignInLayout().setOnClickListener(toSignIn);
        view.getNotSignRemindLayout().setOnClickListener(toSignIn);
        view.getPointRulesLayout().setOnClickListener(v -> showFaq(R.string.personal_point_rules, PointFaqText.pointsFaq));
        view.getPointWithdrawLayout().setOnClickListener(v -> showFaq(R.string.personal_point_withdraw, PointFaqText.withdrawalFaq));
        // openWeb ignores an empty or null path, so these do nothing until a center load supplies
        // the link.
        view.getPointStoreLayout().setOnClickListener(v -> openWeb(center.store_url, R.string.personal_point_store));
        view.getMyOrderLayout().setOnClickListener(v -> openWeb(center.order_url, R.string.personal_my_order));
        view.getCollectLayout().setOnClickListener(v -> openWeb(center.collect_url, R.string.personal_collect));
        view.getFootprintLayout().setOnClickListener(v -> openWeb(center.footprint_url, R.string.personal_footprint));
        view.getConfigActImage().setOnClickListener(v -> openWeb(center.act_url, R.string.personal_activity));
        AdapterView.OnItemClickListener entryClick = (parent, v, position, id) -> {
            PersonalApi.Entry e = (PersonalApi.Entry) parent.getItemAtPosition(position);
            // A grid entry uses its own name from the API as the page title.
            IntentUtil.toWebView(view.hostActivity(), webUrl(e.url), e.name);
        };
        view.getTkToolsGrid().setOnItemClickListener(entryClick);
        view.getActivityGrid().setOnItemClickListener(entryClick);
        view.getToolsGrid().setOnItemClickListener(entryClick);
        refresh();
    }

    @Override
    public void refresh() {
        Activity a = view.hostActivity();
        // Does nothing without a host activity or scroll view; the response handlers make the same
        // scroll view check.
        if (a == null || view.getScrollView() == null) {
            return;
        }
        // Cancels requests from an earlier refresh, so a response for a previous login state
        // cannot overwrite this one.
        disposables.clear();
        SessionManager session = SessionManager.getInstance();
        boolean loggedIn = session.isLoggedIn(a);
        // The sign-in, points and goods status blocks show only for a logged-in user.
        int userBlocks = loggedIn ? View.VISIBLE : View.GONE;
        view.getSignBaseLayout().setVisibility(userBlocks);
        view.getPointInfoLayout().setVisibility(userBlocks);
        view.getGoodsStatusLayout().setVisibility(userBlocks);
        if (loggedIn) {
            // The stored name and avatar show at once, and showUser replaces them when the user
            // request returns.
            view.getLoginRegisterText().setText(session.getUserName(a));
            loadImage(a, session.getUserAvatar(a), view.getUserLogoImage(), R.drawable.personal_avatar_default);
        } else {
            view.getLoginRegisterText().setText(R.string.personal_login_register);
            view.getUserLogoImage().setImageResource(R.drawable.personal_avatar_default);
        }

        PersonalApi api = ApiClient.create(PersonalApi.class);
        disposables.add(api.getCenter().compose(ApiClient.result())
                .subscribe(this::showCenter, e -> hideSkeleton()));
        if (loggedIn) {
            String userId = session.getUserId(a);
            // zip calls showUser only when both the user and the sign-in list arrive, because the
            // sign-in state and points need both.
            disposables.add(Observable.zip(api.getUser(userId).compose(ApiClient.result()),
                    api.getSignIns(userId).compose(ApiClient.result()),
                    (user, page) -> {
                        showUser(user, page.getList());
                        return true;
                    }).subscribe(ok -> { }, e -> { }));
        }
    }

    private void hideSkeleton() {
        if (view.getSkeletonRoot() != null) {
            view.getSkeletonRoot().setVisibility(View.GONE);
        }
    }

    private void showCenter(PersonalApi.Center c) {
        // The response may arrive after the scroll view is gone, and then nothing is touched.
        if (view.getScrollView() == null) {
            return;
        }
        center = c;
        hideSkeleton();
        // An empty or null act_image hides the activity banner.
        boolean hasAct = !TextUtils.isEmpty(c.act_image);
        view.getConfigActLayout().setVisibility(hasAct ? View.VISIBLE : View.GONE);
        if (hasAct) {
            loadImage(view.hostActivity(), c.act_image, view.getConfigActImage(), R.drawable.personal_act_placeholder);
        }
        showGrid(view.getTkToolsLayout(), view.getTkToolsGrid(), c.tk_tools);
        showGrid(view.getActivityLayout(), view.getActivityGrid(), c.activities);
        showGrid(view.getToolsLayout(), view.getToolsGrid(), c.tools);
    }

    private void showGrid(LinearLayout base, MyGridView grid, List<PersonalApi.Entry> entries) {
        // A null or empty list hides the section but still sets an empty adapter, so entries from
        // an earlier load disappear.
        boolean has = entries != null && !entries.isEmpty();
        base.setVisibility(has ? View.VISIBLE : View.GONE);
        grid.setAdapter(new EntryAdapter(grid.getContext(), has ? entries : new ArrayList<>()));
    }

    private void showUser(PersonalApi.User user, List<PersonalApi.SignIn> signIns) {
        Activity a = view.hostActivity();
        if (a == null || view.getScrollView() == null) {
            return;
        }
        view.getLoginRegisterText().setText(user.name);
        loadImage(a, user.avatar, view.getUserLogoImage(), R.drawable.personal_avatar_default);
        // Being signed in today hides the reminder row that leads to sign-in.
        boolean signed = PersonalApi.SignIn.signedToday(signIns);
        view.getSignRemindText().setText(signed ? R.string.personal_signed_today : R.string.personal_not_signed_today);
        view.getNotSignRemindLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
        view.getNotSignRemindText().setText(a.getString(R.string.personal_not_sign_remind, SignInActivity.SIGN_IN_POINTS));
        view.getPointNumText().setText(String.valueOf(user.totalPoints(signIns)));
        view.getEstimateThisMonthText().setText(user.estimate_this_month);
        view.getEstimateLastMonthText().setText(user.estimate_last_month);
    }

    private void showFaq(int title, String text) {
        new AlertDialog.Builder(view.hostActivity()).setTitle(title).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    private void openWeb(String path, int title) {
        if (!TextUtils.isEmpty(path)) {
            Activity a = view.hostActivity();
            // The title comes from a string resource, unlike grid entries, whose names come from
            // the API.
            IntentUtil.toWebView(a, webUrl(path), a.getString(title));
        }
    }

    /** The API gives links and pictures as paths on its own server. */
    static String webUrl(String path) {
        // For example, "/img/a.png" becomes the API base URL followed by "/img/a.png", while any
        // value starting with http, including https, is kept; a null path throws.
        return path.startsWith("http") ? path : ApiClient.baseUrl() + path;
    }

    static void loadImage(Context context, String path, ImageView target, int placeholder) {
        // Empty or null paths show the placeholder without a Glide request; any other path is made
        // absolute by webUrl first.
        if (TextUtils.isEmpty(path)) {
            target.setImageResource(placeholder);
        } else {
            Glide.with(context).load(webUrl(path)).placeholder(placeholder).into(target);
        }
    }

    /** One grid entry: its icon and name. */
    private static class EntryAdapter extends ArrayAdapter<PersonalApi.Entry> {

        EntryAdapter(Context context, List<PersonalApi.Entry> entries) {
            super(context, R.layout.item_personal_grid, entries);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the grid offers one.
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_grid, parent, false);
            PersonalApi.Entry e = getItem(position);
            ((TextView) v.findViewById(R.id.personal_grid_name)).setText(e.name);
            loadImage(parent.getContext(), e.icon, (ImageView) v.findViewById(R.id.personal_grid_icon),
                    R.drawable.personal_grid_icon);
            return v;
        }
    }
}
