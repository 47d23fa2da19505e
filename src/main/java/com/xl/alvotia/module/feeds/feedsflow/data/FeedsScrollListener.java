/*
 * Scroll listener the adapter registers while attached: on every scroll step and when scrolling
 * comes to rest, it walks the RecyclerView's current child views and calls onRecyclerViewAttached
 * on each FeedsBaseViewHolder, passing the RecyclerView.
 */
package com.xl.alvotia.module.feeds.feedsflow.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xl.alvotia.module.feeds.feedsflow.viewholder.FeedsBaseViewHolder;

public class FeedsScrollListener extends RecyclerView.OnScrollListener {

    public FeedsScrollListener(FeedsFlowAdapter adapter) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 滚动停止（空闲状态）
        if (newState == 0) {
            notifyVisibleHolders(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        notifyVisibleHolders(recyclerView);
    }

    /**
     * 选出列表中所有处于可视状态的holder，通知它们。
     */
    public final void notifyVisibleHolders(RecyclerView rvFeedsList) {
        // Only laid-out children are visited, so holders of rows off screen are not called.
        int childCount = rvFeedsList.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = rvFeedsList.getChildAt(i);
            RecyclerView.ViewHolder holder = rvFeedsList.getChildViewHolder(child);
            if (holder instanceof FeedsBaseViewHolder) {
                ((FeedsBaseViewHolder) holder).onRecyclerViewAttached(rvFeedsList);
            }
        }
    }
}
