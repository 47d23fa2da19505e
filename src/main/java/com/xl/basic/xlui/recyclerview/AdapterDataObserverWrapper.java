/*
 * Keeps the RecyclerView, which observes only the outer LoadMoreAdapter, in step with changes made
 * to the inner adapter. Each range callback reads getHeaderCount when the change arrives, so the
 * offset follows whether a header view is set at that moment.
 */
package com.xl.basic.xlui.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on the wrapped adapter. It relays each change to the wrapping LoadMoreAdapter,
 * shifting positions by the header count.
 */
public class AdapterDataObserverWrapper extends RecyclerView.AdapterDataObserver {

    public final LoadMoreAdapter adapter;

    public AdapterDataObserverWrapper(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Example: with a header set, inserting 2 items at inner position 0 is reported as 2 items
        // at outer position 1.
        adapter.notifyItemRangeInserted(adapter.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(adapter.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        adapter.notifyItemRangeChanged(adapter.getHeaderCount() + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(adapter.getHeaderCount() + positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Reported as a single move between the two shifted positions; itemCount is not forwarded.
        adapter.notifyItemMoved(adapter.getHeaderCount() + fromPosition, adapter.getHeaderCount() + toPosition);
    }

}
