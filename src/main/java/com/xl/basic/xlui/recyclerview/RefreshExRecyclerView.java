/*
 * A RecyclerView that wraps each adapter given to setAdapter in a LoadMoreAdapter and asks for the
 * next page when the user scrolls near the end. On a qualifying scroll-state change it marks
 * itself as loading, which shows the loading footer, and calls OnRefreshListener.onRefresh;
 * setLoadMoreRefreshing(false), setLoadErrorShowing and setLoadMoreRefreshEnabled(false) then
 * replace that footer. Setters that act on the wrapper do nothing before setAdapter, and their
 * effects are lost when a new adapter creates a new wrapper.
 */
package com.xl.basic.xlui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RefreshExRecyclerView extends RecyclerView {

    public boolean loadMoreRefreshEnabled = false;
    public boolean loadMoreRefreshing = false;
    /**
     * Number of rows from the end at which a load starts; setRestCountForLoadMore keeps it at 1 or
     * more.
     */
    public int restCountForLoadMore = 3;

    public LoadMoreAdapter wrapperAdapter;

    public OnRefreshListener onRefreshListener;
    public boolean checkLoadMoreInAllState = false;

    public RefreshExRecyclerView(Context context) {
        super(context, null, 0);
    }

    public RefreshExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public RefreshExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setLoadMoreRefreshingInner(boolean refreshing) {
        loadMoreRefreshing = refreshing;
    }

    public boolean isLoadMoreRefreshEnabled() {
        return loadMoreRefreshEnabled;
    }

    public boolean isLoadMoreRefreshing() {
        return loadMoreRefreshing;
    }

    // 滚动状态变化时检查是否滚动到底部需要加载更多
    @Override
    public void onScrollStateChanged(int state) {
        if ((checkLoadMoreInAllState || state == SCROLL_STATE_IDLE)
                && isLoadMoreRefreshEnabled()
                && !isLoadMoreRefreshing()) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int lastCompletelyVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                lastCompletelyVisibleItemPosition =
                        ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                // In a staggered grid each span reports its own last fully visible position, and
                // the largest one is used.
                int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(positions);
                lastCompletelyVisibleItemPosition = positions[0];
                for (int value : positions) {
                    if (value > lastCompletelyVisibleItemPosition) {
                        lastCompletelyVisibleItemPosition = value;
                    }
                }
            } else {
                lastCompletelyVisibleItemPosition =
                        ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
            int restCount = 1;
            // GridLayoutManager extends LinearLayoutManager, so grids also use
            // restCountForLoadMore here.
            if (layoutManager instanceof LinearLayoutManager
                    || layoutManager instanceof StaggeredGridLayoutManager) {
                restCount = restCountForLoadMore;
            }
            int totalItemCount = layoutManager.getItemCount();
            // Example: with 20 rows, header and footer included, and restCountForLoadMore 3, a
            // load starts once row 17 or later is fully visible; requiring at least one child
            // skips an empty layout.
            if (layoutManager.getChildCount() > 0
                    && lastCompletelyVisibleItemPosition
                    >= totalItemCount - restCount
                    && totalItemCount >= layoutManager.getChildCount()
                    && !isLoadMoreRefreshing()
                    && isLoadMoreRefreshEnabled()) {
                // Setting the flag first shows the loading footer and blocks further triggers
                // until it is cleared.
                setLoadMoreRefreshing(true);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        }
    }

    /**
     * Returns the LoadMoreAdapter created in setAdapter, not the adapter that was passed in.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return super.getAdapter();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            // A new wrapper is built on every call, so a header, span lookup or error listener set
            // on the previous wrapper does not carry over.
            wrapperAdapter = new LoadMoreAdapter(adapter);
        } else {
            wrapperAdapter = null;
        }
        super.setAdapter(wrapperAdapter);
    }

    public void setCheckLoadMoreInAllState(boolean checkLoadMoreInAllState) {
        this.checkLoadMoreInAllState = checkLoadMoreInAllState;
    }

    public void setHeaderView(View headerView) {
        if (wrapperAdapter != null) {
            // Setting the field changes getHeaderCount at once, so the whole list is refreshed to
            // shift every position.
            wrapperAdapter.headerView = headerView;
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否显示加载失败的底部项
     *
     * @param showing true时显示加载失败项，false时隐藏底部项
     */
    public void setLoadErrorShowing(boolean showing) {
        if (wrapperAdapter == null) {
            return;
        }
        if (showing) {
            // Only the footer state changes; loadMoreRefreshing keeps its value.
            wrapperAdapter.loadState = -10001;
        } else {
            wrapperAdapter.loadState = -10002;
        }
        wrapperAdapter.notifyDataSetChanged();
    }

    public void setLoadMoreRefreshEnabled(boolean loadMoreRefreshEnabled) {
        this.loadMoreRefreshEnabled = loadMoreRefreshEnabled;
        // Load-more switched off under a non-empty list means no more data: show that footer.
        if (wrapperAdapter != null && !loadMoreRefreshing) {
            boolean noMoreData = !loadMoreRefreshEnabled && wrapperAdapter.wrappedAdapter.getItemCount() > 0;
            // Example: disabling with 5 items shows the no-more-data footer; re-enabling, or
            // disabling an empty list while that footer is shown, sets the finished state and
            // removes it. Nothing changes while a load is running.
            if (noMoreData || wrapperAdapter.loadState == -10003) {
                wrapperAdapter.loadState = noMoreData ? -10003 : -10002;
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置是否正在加载更多
     *
     * @param loadMoring true时显示加载中的底部项，false时隐藏底部项
     */
    public void setLoadMoreRefreshing(boolean loadMoring) {
        this.loadMoreRefreshing = loadMoring;
        if (wrapperAdapter != null) {
            if (loadMoring) {
                // Either value replaces whatever footer was shown, including the error and
                // no-more-data footers.
                wrapperAdapter.loadState = -10000;
            } else {
                wrapperAdapter.loadState = -10002;
            }
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreErrorClickListener(OnLoadMoreErrorClickListener listener) {
        // The listener is stored on the current wrapper, so it has to be set after setAdapter.
        if (wrapperAdapter == null) {
            return;
        }
        wrapperAdapter.setOnLoadMoreErrorClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRestCountForLoadMore(int restCountForLoadMore) {
        if (restCountForLoadMore <= 0) {
            restCountForLoadMore = 1;
        }
        this.restCountForLoadMore = restCountForLoadMore;
    }

    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        if (wrapperAdapter != null) {
            wrapperAdapter.spanSizeLookup = spanSizeLookup;
        }
    }

    public interface OnRefreshListener {

        void onRefresh();

    }

}
