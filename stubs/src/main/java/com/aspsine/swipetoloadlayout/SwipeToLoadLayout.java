// Stand-in for SwipeToLoadLayout (com.github.Aspsine:SwipeToLoadLayout), written for this project.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pulling the content down where nothing under the finger can scroll up, far enough, refreshes:
 * a spinner shows at the top and onRefresh runs, until setRefreshing(false).
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final ProgressBar spinner;
    private final int spinnerSize;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean canScrollUp;
    private float downX;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerSize = (int) (36 * getResources().getDisplayMetrics().density);
        // The library's layout uses the app's own header child (id swipe_refresh_header) as its
        // spinner, and can also load more at the bottom; this stub makes its own ProgressBar and
        // only refreshes.
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        // Child 0, under the content.
        addView(spinner, new LayoutParams(spinnerSize, spinnerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** false: pulling down does nothing (setRefreshing still works). */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** true starts a refresh (onRefresh runs once, if none was running); false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing != this.refreshing) {
            this.refreshing = refreshing;
            moveContent(refreshing ? spinnerSize : 0);
            if (refreshing && listener != null) {
                listener.onRefresh();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            canScrollUp = canScrollUp(this, ev.getX(), ev.getY());
        }
        float dy = ev.getY() - downY;
        return refreshEnabled && !refreshing && !canScrollUp && dy > spinnerSize / 2f && dy > Math.abs(ev.getX() - downX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing || canScrollUp) {
            return false;
        }
        float pull = Math.min((ev.getY() - downY) / 2, spinnerSize * 3);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            moveContent(pull);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            moveContent(0);
            if (action == MotionEvent.ACTION_UP && pull >= spinnerSize * 1.5f) {
                setRefreshing(true);
            }
        }
        return true;
    }

    /** Moves the content down by y pixels; the spinner shows while it is down. */
    private void moveContent(float y) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(Math.max(y, 0));
        }
        spinner.setVisibility(y > 0 ? VISIBLE : GONE);
    }

    /** Whether the view, or one in it under (x, y), can scroll up. */
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        ViewGroup group = view instanceof ViewGroup ? (ViewGroup) view : null;
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                    && canScrollUp(child, cx, cy)) {
                return true;
            }
        }
        return false;
    }
}
