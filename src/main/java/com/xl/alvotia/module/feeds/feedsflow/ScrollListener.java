/*
 * Scroll listener for the feeds list. Both callbacks have empty bodies, so scrolling triggers
 * nothing here.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollListener extends RecyclerView.OnScrollListener {
    public ScrollListener(FeedsFlowFragment fragment) {}

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
