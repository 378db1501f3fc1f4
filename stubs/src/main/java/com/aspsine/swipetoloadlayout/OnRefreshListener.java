// Stand-in for SwipeToLoadLayout's OnRefreshListener (com.github.Aspsine:SwipeToLoadLayout), written for this project.
package com.aspsine.swipetoloadlayout;

/** Called when the user pulls the layout down, or when setRefreshing(true) starts a refresh. */
public interface OnRefreshListener {
    void onRefresh();
}
