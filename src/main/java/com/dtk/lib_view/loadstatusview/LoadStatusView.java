/*
 * Frame layout that stacks three status views over the content children that a layout adds to it:
 * loading, empty, and an error view with a retry button. At most one status shows at a time.
 * showStatus walks every child: a status view shows only when chosen, and content children show
 * only when no status is chosen. While a status shows, the layout is visible and the status is
 * brought to the front. showContent hides every status and hides the whole layout when it has no
 * content.
 */
package com.dtk.lib_view.loadstatusview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app697216.R;

/** Loading, empty or error (with retry) over the content; its children are the content. */
public class LoadStatusView extends FrameLayout {

    private final TextView loadingView;
    private final TextView emptyView;
    private final LinearLayout errorView;
    private final Button retryButton;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = statusText(context, R.string.widget_load_status_loading);
        emptyView = statusText(context, R.string.widget_load_status_empty);

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        TextView errorText = new TextView(context);
        errorText.setText(R.string.widget_load_status_error);
        errorText.setGravity(Gravity.CENTER);
        errorView.addView(errorText);
        retryButton = new Button(context);
        retryButton.setText(R.string.widget_load_status_retry);
        errorView.addView(retryButton);

        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the content state; children declared in a layout are attached only after the
        // constructor, so at this point only the status views exist and all of them are hidden.
        showStatus(null);
    }

    private static TextView statusText(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        return view;
    }

    public void showLoading() {
        showStatus(loadingView);
    }

    public void showEmpty() {
        showStatus(emptyView);
    }

    public void showError() {
        showStatus(errorView);
    }

    /** Without children of its own the view goes. */
    public void showContent() {
        showStatus(null);
        // With only the three status views as children, as in a layout used just for loading and
        // empty states, the view collapses to GONE instead of taking space.
        setVisibility(hasContent() ? VISIBLE : GONE);
    }

    /**
     * Leaves the child states as they are; any later show call makes the layout visible again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The button sits inside the error view, which is GONE in every other state, so the listener
     * can fire only while the error shows.
     */
    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    private boolean isStatusView(View child) {
        // Compares by identity, so only the three views built here count as status views.
        return child == loadingView || child == emptyView || child == errorView;
    }

    private boolean hasContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!isStatusView(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private void showStatus(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                // GONE also removes hidden views from layout, not only from drawing.
                child.setVisibility(child == status ? VISIBLE : GONE);
            } else {
                child.setVisibility(status == null ? VISIBLE : GONE);
            }
        }
        // While a state shows, the content beneath takes no touches.
        setClickable(status != null);
        if (status != null) {
            setVisibility(VISIBLE);
            // The status views were added before the layout's own children and would otherwise
            // draw beneath the content.
            status.bringToFront();
        }
    }
}
