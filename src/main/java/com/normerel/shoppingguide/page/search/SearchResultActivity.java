/*
 * Searches goods by the keyword extra and lists them with NormGoodsListAdapter under a
 * LoadStatusView. createIntent puts the keyword into the intent. onCreate shows the keyword, sets
 * up the list and starts the first search, and retry runs the same search again. Only page 1 is
 * requested; each answer replaces the adapter's data and switches to the empty or the content
 * state, while a failure shows the error state. The request is cleared in onDestroy.
 */
package com.normerel.shoppingguide.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.dtk.lib_view.loadstatusview.LoadStatusView;
import com.normerel.shoppingguide.net.ApiClient;
import com.normerel.shoppingguide.net.ApiPage;
import com.normerel.shoppingguide.net.api.HomeApi;
import com.normerel.shoppingguide.page.list.adapter.NormGoodsListAdapter;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 搜索结果: 关键词找到的商品
 */
public class SearchResultActivity extends AppCompatActivity {
    public static final String EXTRA_KEYWORD = "keyword";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private NormGoodsListAdapter adapter;
    private LoadStatusView loadStatusView;
    private String keyword;

    public static Intent createIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // A missing extra becomes an empty string, so the label and the query always get a
        // non-null keyword.
        if (keyword == null) {
            keyword = "";
        }
        ((TextView) findViewById(R.id.tv_search_result_keyword)).setText(keyword);
        findViewById(R.id.tv_search_result_back).setOnClickListener(v -> finish());
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler_search_result);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list that search fills.
        adapter = new NormGoodsListAdapter(new ArrayList<NormGoodsBean>());
        recycler.setAdapter(adapter);
        loadStatusView = (LoadStatusView) findViewById(R.id.load_status_view_search);
        loadStatusView.setRetryClickListener(v -> search());
        search();
    }

    private void search() {
        loadStatusView.showLoading();
        disposables.add(ApiClient.create(HomeApi.class).searchGoods(keyword, 1)
                .compose(ApiClient.<ApiPage<NormGoodsBean>>result())
                .subscribe(page -> {
                    // setNewData replaces rather than appends, so a retry never doubles the rows.
                    adapter.setNewData(page.getList());
                    if (page.getList().isEmpty()) {
                        loadStatusView.showEmpty();
                    } else {
                        loadStatusView.showContent();
                    }
                }, e -> loadStatusView.showError()));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
