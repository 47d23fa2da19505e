/*
 * Wraps another RecyclerView adapter so the list shows an optional header row, then the wrapped
 * adapter's items, then at most one footer row whose kind follows loadState. Positions are shifted
 * by getHeaderCount when calling into the wrapped adapter, and AdapterDataObserverWrapper shifts
 * the inner adapter's notifications the other way. Header and footer holders are FooterViewHolder
 * instances, and that type check keeps them away from the wrapped adapter's callbacks.
 * RefreshExRecyclerView and RetryClickListener set loadState directly and then call
 * notifyDataSetChanged.
 */
package com.xl.basic.xlui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values serve both as loadState values and as view types, so the wrapped adapter's own
     * view types must not reuse any of them or its rows would be built as header or footer rows.
     */
    private static final int LOAD_MORE_LOADING_ITEM = -10000;
    private static final int LOAD_MORE_LOAD_ERROR_ITEM = -10001;
    private static final int LOAD_MORE_LOAD_FINISH_ITEM = -10002;
    private static final int LOAD_MORE_NO_MORE_DATA_ITEM = -10003;
    private static final int HEADER_ITEM = -10010;
    public LoadMoreFooterViewHolder footerViewHolder;
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * The finished state adds no footer row; any other value adds exactly one footer row and is
     * returned as that row's view type.
     */
    public int loadState = LOAD_MORE_LOAD_FINISH_ITEM;
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;
    public View headerView;
    public OnLoadMoreErrorClickListener onLoadMoreErrorClickListener;

    public RecyclerView.AdapterDataObserver dataObserver = new AdapterDataObserverWrapper(this);

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        boolean hasStableIds = adapter.hasStableIds();
        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        // Mirrors the wrapped adapter's stable-id setting, since getItemId forwards its ids.
        setHasStableIds(hasStableIds);
        try {
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        } catch (IllegalStateException e) {
            // 观察者已注册过时忽略
        }
    }

    @Override
    public long getItemId(int position) {
        if (getHeaderCount() != 0) {
            int adapterPosition = position - getHeaderCount();
            // Positions at or past the wrapped item count belong to the footer, which has no id.
            if (adapterPosition >= wrappedAdapter.getItemCount()) {
                return RecyclerView.NO_ID;
            }
            return wrappedAdapter.getItemId(adapterPosition);
        } else {
            if (position >= wrappedAdapter.getItemCount()) {
                return RecyclerView.NO_ID;
            }
            return wrappedAdapter.getItemId(position);
        }
    }

    public final int getHeaderCount() {
        int headerCount = 0;
        if (this.headerView != null) {
            headerCount = 1;
        }
        return headerCount;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Header and footer holders were not created by the wrapped adapter, so they are kept from
        // it here and in the detach and recycle callbacks.
        if (!(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (LOAD_MORE_LOADING_ITEM == viewType) {
            footerViewHolder = LoadMoreFooterViewHolder.createLoadMoreView(parent);
            return footerViewHolder;
        } else if (LOAD_MORE_LOAD_ERROR_ITEM == viewType) {
            footerViewHolder = LoadMoreFooterViewHolder.createLoadErrorView(parent);
            // Only the error footer gets a click listener; tapping it retries through
            // RetryClickListener.
            footerViewHolder.itemView.setOnClickListener(new RetryClickListener(this));
            return footerViewHolder;
        } else if (LOAD_MORE_NO_MORE_DATA_ITEM == viewType) {
            footerViewHolder = LoadMoreFooterViewHolder.createNoMoreDataView(parent);
            return footerViewHolder;
        } else if (HEADER_ITEM == viewType) {
            // The header view is wrapped in a footer-type holder so every FooterViewHolder check
            // also covers it, and onBindViewHolder calls the empty bindFooter for it.
            return new LoadMoreFooterViewHolder(headerView);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // Example: 10 wrapped items, a header and the loading state give 12 rows, with the footer
        // at position 11.
        if (loadState != LOAD_MORE_LOAD_FINISH_ITEM) {
            count += 1;
        }
        return getHeaderCount() + count;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Header and footer holders return false, so they are not force-recycled while in
        // transient state; other holders defer to the wrapped adapter.
        if (holder instanceof FooterViewHolder) {
            return false;
        } else {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is replaced only if a GridLayoutManager is already set at attach time; a
        // lookup given through setSpanSizeLookup stays in spanSizeLookup and is consulted by the
        // wrapper.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            SpanSizeLookupWrapper spanSizeLookupWrapper = new SpanSizeLookupWrapper(this, manager);
            manager.setSpanSizeLookup(spanSizeLookupWrapper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindFooter(position);
        } else {
            // Example: with a header, outer position 3 binds wrapped position 2.
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and later positions shift by one; any position
        // past the wrapped items is the footer, whose view type is the current loadState.
        if (getHeaderCount() != 0) {
            if (position == 0) {
                return HEADER_ITEM;
            }
            int adapterPosition = position - 1;
            if (adapterPosition < wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemViewType(adapterPosition);
            }
        } else {
            if (position < wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemViewType(position);
            }
        }
        return loadState;
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterViewHolder)) {
            wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    public void setOnLoadMoreErrorClickListener(OnLoadMoreErrorClickListener listener) {
        onLoadMoreErrorClickListener = listener;
    }

}
