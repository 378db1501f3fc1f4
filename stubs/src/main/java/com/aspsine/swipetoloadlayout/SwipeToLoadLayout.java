// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout), written for this project.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A FrameLayout around the content (its children; the app names the list swipe_target). Pulling
 * down where the view under the finger cannot scroll up moves the content down; let go far enough,
 * it refreshes: a spinner shows at the top and onRefresh runs, until setRefreshing(false).
 */
public class SwipeToLoadLayout extends FrameLayout {
    private final ProgressBar spinner;
    private final int touchSlop;
    private final int spinnerSize;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private boolean canScrollUp;
    private float downX;
    private float downY;
    private float offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        spinnerSize = (int) (36 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setVisibility(GONE);
        // The first child: the content, added after it, covers it until it moves down.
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
        return refreshEnabled && !refreshing && follow(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return super.onTouchEvent(ev);
        }
        follow(ev);
        int action = ev.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            moveContent(Math.min((ev.getY() - downY - touchSlop) / 2, spinnerSize * 3));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean release = dragging && action == MotionEvent.ACTION_UP && offset >= spinnerSize * 1.5f;
            dragging = false;
            moveContent(0);
            if (release) {
                setRefreshing(true);
            }
        }
        return true;
    }

    /** Tracks a touch; returns whether it has become a pull-down. */
    private boolean follow(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
            canScrollUp = canScrollUp(this, ev.getX(), ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollUp && ev.getY() - downY > touchSlop
                && ev.getY() - downY > Math.abs(ev.getX() - downX)) {
            dragging = true;
        }
        return dragging;
    }

    /** Moves the content down by y pixels; the spinner shows while it is down. */
    private void moveContent(float y) {
        offset = Math.max(y, 0);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) {
                getChildAt(i).setTranslationY(offset);
            }
        }
        spinner.setVisibility(offset > 0 ? VISIBLE : GONE);
    }

    /** Whether a view under (x, y) in parent can still scroll its content up. */
    private boolean canScrollUp(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            float cx = x + parent.getScrollX() - child.getLeft();
            float cy = y + parent.getScrollY() - child.getTop();
            if (child != spinner && child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0
                    && cx < child.getWidth() && cy < child.getHeight()
                    && (child.canScrollVertically(-1) || child instanceof ViewGroup && canScrollUp((ViewGroup) child, cx, cy))) {
                return true;
            }
        }
        return false;
    }
}
