/*
 * Pages through goods requested by parent id and child id, using the adapter's load-more footer
 * for the pages after the first. The first page loads once per view, and only while the page is
 * visible and prepared. Page 1 replaces the list and, when empty or failed, shows a state text in
 * its place; later pages append. Scroll events go to the parent fragment, when it is a
 * ThingPickFragment, to drive its float buttons.
 */
package com.normerel.shoppingguide.page.index.things;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.base.BaseFragment;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.ThingsApi;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;
import com.normerel.shoppingguide.util.FloatButtonUtil;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/** A page of ThingPickFragment: the goods of one child category. */
public class ThingPickSubFragment extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView tvState;
    private NormGoodsListAdapter adapter;
    private String parentId;
    /**
     * Read from the arguments in initViews; child.getId() goes with parentId into every request.
     */
    private ThingsCategoryBean.CategoriesBean.ChildBean child;
    /**
     * The last page shown successfully; load-more asks for page + 1, so a failed page is retried
     * with the same number.
     */
    private int page;
    private int total;
    private boolean loaded;

    public static ThingPickSubFragment newInstance(String parentId, ThingsCategoryBean.CategoriesBean.ChildBean child) {
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        args.putParcelable("child", child);
        ThingPickSubFragment fragment = new ThingPickSubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_thing_pick_sub, container, false);
    }

    @Override
    protected void initViews() {
        parentId = getArguments().getString("parentId");
        child = getArguments().getParcelable("child");
        recyclerView = mRootView.findViewById(R.id.recycler_thing_pick_sub);
        tvState = mRootView.findViewById(R.id.tv_thing_pick_sub_state);
        // Tapping the state text, shown after an empty or failed first page, loads page 1 again.
        tvState.setOnClickListener(v -> load(1));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NormGoodsListAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // The adapter calls this as the list reaches its footer, asking for the page after the
        // last one shown.
        adapter.setOnLoadMoreListener(() -> load(page + 1), recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // An idle list switches the parent's buttons to the to-top state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getParentFragment() instanceof ThingPickFragment) {
                    ((ThingPickFragment) getParentFragment()).updateFloatButtons(FloatButtonUtil.SHOW_TO_TOP);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // For example, with 20 goods and the footer visible the last position is 20,
                // clamped to 19; with no goods the position passed is -1.
                if (getParentFragment() instanceof ThingPickFragment) {
                    // skips the load-more footer
                    int position = Math.min(layoutManager.findLastVisibleItemPosition(), adapter.getData().size() - 1);
                    ((ThingPickFragment) getParentFragment()).updateFloatProgress(position, total, rv);
                }
            }
        });
        // Reset so that a recreated view loads page 1 again.
        loaded = false;
        isPrepared = true;
        loadData();
    }

    @Override
    protected void loadData() {
        if (isVisible && isPrepared && !loaded) {
            // Set before the request, so later loadData calls do not load page 1 twice.
            loaded = true;
            load(1);
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    private void load(int pageNo) {
        disposables.add(ApiClient.create(ThingsApi.class).getGoods(parentId, child.getId(), pageNo)
                .compose(ApiClient.result())
                .subscribe(result -> showPage(pageNo, result), e -> {
                    // A failed first page replaces the list with the failure text; a failed later
                    // page keeps the rows and marks the footer as failed.
                    if (pageNo == 1) {
                        showState(getString(R.string.things_load_failed));
                    } else {
                        adapter.loadMoreFail();
                    }
                }));
    }

    private void showPage(int pageNo, ApiPage<NormGoodsBean> result) {
        page = pageNo;
        // total is handed to the parent's progress on each scroll.
        total = result.getTotal();
        if (pageNo == 1) {
            // setNewData gets a copy, while the empty check reads the server list and shows the
            // no-goods text instead of the list.
            adapter.setNewData(new ArrayList<>(result.getList()));
            showState(result.getList().isEmpty() ? getString(R.string.things_no_goods) : null);
        } else {
            adapter.addData(result.getList());
        }
        // hasMore, not total, decides whether the footer keeps loading or shows the end text.
        if (result.isHasMore()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(getString(R.string.load_end_no_more_goods));
        }
    }

    /** null shows the list */
    private void showState(String text) {
        tvState.setText(text);
        tvState.setVisibility(text == null ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(text == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests so no callback reaches the views after they are gone.
        disposables.clear();
        recyclerView = null;
        super.onDestroyView();
    }

    /**
     * Null once the view is destroyed.
     */
    RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
