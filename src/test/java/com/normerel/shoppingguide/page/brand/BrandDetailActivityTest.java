package com.normerel.shoppingguide.page.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;
import com.normerel.shoppingguide.ApiTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandDetailActivityTest {

    @Test
    public void showsBrandThenGoodsPageByPage() {
        ApiTestSupport.startServer();
        BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class,
                new Intent().putExtra("brand_id", "100")).setup().get();
        RecyclerView list = activity.getRecyclerView();
        ApiTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        RecyclerView.ViewHolder head = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(head, 0);
        assertEquals("森马", ((TextView) head.itemView.findViewById(R.id.tv_brand_name)).getText().toString());
        list.scrollToPosition(6);
        list.scrollBy(0, 10);
        ApiTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, activity.getContainerLayout().getVisibility());
        activity.findViewById(R.id.linear_left_back1).performClick();
        assertTrue(activity.isFinishing());
    }
}
