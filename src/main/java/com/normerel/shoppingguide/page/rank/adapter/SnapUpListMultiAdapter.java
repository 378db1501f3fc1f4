/*
 * Binds the snap-up rank list. The head item shows a banner, up to three top goods and a
 * countdown; every other item shows one good. Each goods row shows its rank, title, price and
 * image, and its base view is registered as a child click target. The countdown's end is computed
 * from the head's deadline and server time against the elapsed-realtime clock and is kept across
 * rebinds of the same head. One CountDownTimer at a time updates the text each second and calls
 * the reload listener when it finishes.
 */
package com.normerel.shoppingguide.page.rank.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app697216.R;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;
import com.normerel.shoppingguide.model.SnapUpListMultiItemPhp;

import java.util.List;
import java.util.Locale;

/** The snap-up rank list: type 1 the head (banner, countdown, ranks 1-3), type 2 a further good. */
public class SnapUpListMultiAdapter extends BaseMultiItemQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    /**
     * The head's three rank slots in order; slot i shows goods i with rank i + 1.
     */
    private static final int[] RANK_BASES = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    private OnReloadListener onReloadListener;
    /**
     * The running timer, or null; binding the head cancels it before a new one starts.
     */
    private CountDownTimer timer;
    /**
     * The head that endAt was computed for, compared by reference.
     */
    private SnapUpListItemEntityPhp timedHead;
    /**
     * Countdown end in elapsedRealtime milliseconds.
     */
    private long endAt;

    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(data);
        addItemType(SnapUpListMultiItemPhp.TYPE_TOP, R.layout.item_snap_up_top);
        addItemType(SnapUpListMultiItemPhp.TYPE_LIST, R.layout.item_snap_up_row);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == SnapUpListMultiItemPhp.TYPE_TOP) {
            SnapUpListItemEntityPhp head = item.getRankTopSnap();
            loadImage(head.getBanner(), helper.getView(R.id.img_snap_up_banner), R.drawable.rank_banner_placeholder);
            List<NormGoodsBean> goods = head.getData();
            for (int i = 0; i < RANK_BASES.length; i++) {
                // Slots beyond the goods list are hidden: with two goods the third slot is hidden,
                // and a null list hides all three.
                boolean has = goods != null && i < goods.size();
                helper.setVisible(RANK_BASES[i], has);
                if (has) {
                    View base = helper.getView(RANK_BASES[i]);
                    bindGoods(base, goods.get(i), i + 1);
                    helper.addOnClickListener(RANK_BASES[i]);
                }
            }
            startCountdown(helper.getView(R.id.tv_snap_up_countdown), head);
        } else {
            // The rank is the item's index plus 3: with the head at index 0 taking ranks 1 to 3,
            // the row at index 1 shows rank 4.
            bindGoods(helper.getView(R.id.linear_snap_up_item_base), item.getRankListSnap(), getData().indexOf(item) + 3);
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
        }
    }

    private void bindGoods(View base, NormGoodsBean goods, int rank) {
        ((TextView) base.findViewById(R.id.tv_snap_up_rank)).setText(String.valueOf(rank));
        ((TextView) base.findViewById(R.id.tv_snap_up_title)).setText(goods.getTitle());
        ((TextView) base.findViewById(R.id.tv_snap_up_price)).setText(
                base.getContext().getString(R.string.rank_price, goods.getPrice()));
        loadImage(goods.getImage(), base.findViewById(R.id.img_snap_up_pic), R.drawable.rank_goods_placeholder);
    }

    private static void loadImage(String url, View view, int placeholder) {
        Glide.with(view.getContext()).load(url).placeholder(placeholder).into((ImageView) view);
    }

    /** The end is fixed when a head is first shown; reaching it calls the reload listener. */
    private void startCountdown(final TextView view, SnapUpListItemEntityPhp head) {
        // Cancelling the previous timer means only one timer ever writes to the countdown,
        // including when the head row is rebound.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A new head object resets the end, while rebinding the same object keeps it, so scrolling
        // the head away and back does not restart the countdown.
        if (head != timedHead) {
            timedHead = head;
            // Deadline and server time are in seconds: a deadline of 1000 with a server time of
            // 940 gives 60 s, so endAt is now plus 60000 ms. The elapsed-realtime clock keeps that
            // end fixed if the wall clock changes.
            endAt = SystemClock.elapsedRealtime() + (head.getDeadline() - head.getServer_time()) * 1000;
        }
        long left = endAt - SystemClock.elapsedRealtime();
        view.setText(countdownText(view, left));
        // An end that has already passed shows 00:00:00 and starts no timer, so the reload
        // listener is not called from here.
        if (left <= 0) {
            return;
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(countdownText(view, millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Clears the field so the adapter no longer holds a finished timer.
                timer = null;
                view.setText(countdownText(view, 0));
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        }.start();
    }

    private static String countdownText(View view, long millis) {
        // Seconds round up, so the text reaches 00:00:00 only at the end: 1500 ms shows 00:00:02,
        // 3661000 ms shows 01:01:01, and negative values clamp to 0.
        long s = Math.max(0, (millis + 999) / 1000);
        return view.getContext().getString(R.string.rank_countdown,
                String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    public interface OnReloadListener {
        void onReload();
    }
}
