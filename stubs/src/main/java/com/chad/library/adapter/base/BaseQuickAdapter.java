// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.github.CymChad), written for this project.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list, filled by convert(). With a load-more listener, a footer row
 * follows the items; binding it asks for more once, until loadMoreComplete/loadMoreFail.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int FOOTER_VIEW = 0x00000555;
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_FAIL = 2;
    private static final int LOAD_END = 3;

    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadState = LOAD_IDLE;
    private String endText;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Shows this list (kept as is, not copied) in place of the old one. */
    public void setNewData(List<T> data) {
        // A null list is stored as is here, so later calls fail; BaseQuickAdapter puts an empty
        // list in place of null.
        this.data = data;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadState(LOAD_IDLE);
    }

    /** The footer offers a retry tap. */
    public void loadMoreFail() {
        setLoadState(LOAD_FAIL);
    }

    /** No more pages: the footer shows {@code text}. */
    public void loadMoreEnd(String text) {
        endText = text;
        setLoadState(LOAD_END);
    }

    private void setLoadState(int state) {
        loadState = state;
        if (hasFooter()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean hasFooter() {
        return loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == data.size() ? FOOTER_VIEW : getDefItemViewType(position);
    }

    int getDefItemViewType(int position) {
        return 0;
    }

    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == FOOTER_VIEW) {
            TextView footer = new TextView(parent.getContext());
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setGravity(Gravity.CENTER);
            // Spans all columns of a staggered grid.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            footer.setLayoutParams(params);
            footer.setOnClickListener(v -> {
                if (loadState == LOAD_FAIL) {
                    setLoadState(LOAD_IDLE);
                }
            });
            view = footer;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        }
        // This is always a plain BaseViewHolder cast to K; BaseQuickAdapter builds the K subclass
        // by reflection, so a subclass holder type fails here once it is used as K.
        @SuppressWarnings("unchecked")
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType != FOOTER_VIEW) {
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != FOOTER_VIEW) {
            convert(holder, data.get(position));
            return;
        }
        // The footer is a bare TextView with fixed texts here; BaseQuickAdapter inflates the
        // layout of its LoadMoreView instead.
        TextView footer = (TextView) holder.itemView;
        if (loadState == LOAD_END) {
            footer.setText(endText);
        } else if (loadState == LOAD_FAIL) {
            footer.setText("加载失败，点击重试");
        } else {
            footer.setText("正在加载…");
            if (loadState == LOAD_IDLE) {
                loadState = LOAD_LOADING;
                // Not during layout: the listener may change the data.
                recyclerView.post(() -> {
                    if (loadState == LOAD_LOADING) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
