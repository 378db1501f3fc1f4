/*
 * Adds gaps around cells of a two-column staggered grid. Each cell gets the full space on its
 * outer edge and half on the edge it shares with the other column, so the gap between the columns
 * also totals one space. Full-span items get the full space on both sides; only the first two
 * positions get a top gap, and only when they are not full span; every item gets a bottom gap.
 */
package com.normerel.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dtk.lib_base.display.DensityUtil;

/**
 * Even gaps of the two-column waterfall (space dp, half between the columns).
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public HomePickSpaceItemDecoration(Context context, int space) {
        this.space = DensityUtil.dip2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        boolean left = lp.isFullSpan() || lp.getSpanIndex() == 0;
        boolean right = lp.isFullSpan() || lp.getSpanIndex() == 1;
        outRect.left = left ? space : space / 2;
        outRect.right = right ? space : space / 2;
        outRect.top = parent.getChildAdapterPosition(view) < 2 && !lp.isFullSpan() ? space : 0;
        outRect.bottom = space;
    }
}
