/*
 * Applies a feeds fetch result to a FeedsFlowFragment's views. It stops the load-more and
 * pull-to-refresh indicators, hides the loading view, and replaces the adapter's items for loaded
 * results. It then either calls refreshFeeds when the list is empty or shows the list and hides
 * the error views, and finally forwards the result to the fragment.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.alvotia.module.feeds.base.BaseFeedsDataFetcher;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowAdapter;
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem;

import java.util.List;

public class FeedsDataLoadListener implements BaseFeedsDataFetcher.FetchCallback<FeedsFlowItem> {
    private final FeedsFlowFragment fragment;

    public FeedsDataLoadListener(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(
	    BaseFeedsDataFetcher.FeedsResult<FeedsFlowItem> result, List<FeedsFlowItem> items, int from) {
        // After destroy, no view is touched and onResult is not called.
        if (FeedsFlowFragment.isDestroyed(fragment)) {
	    return;
	}
        // Both indicators are reset for every result, loaded or not.
        if (fragment.recyclerView != null) {
            fragment.recyclerView.setLoadMoreRefreshing(false);
        }
        if (FeedsFlowFragment.getSwipeRefreshLayout(fragment) != null) {
            SwipeRefreshLayout refreshLayout = FeedsFlowFragment.getSwipeRefreshLayout(fragment);
            fragment.isRefreshable();
            refreshLayout.setEnabled(true);
            FeedsFlowFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        }
        FeedsFlowFragment.hideLoading(fragment);
        // Only loaded results replace the adapter contents. Other results reach only onResult.
        if (fragment.adapter != null
		&& (result != null && result.isLoaded())) {
            // Load-more stays enabled only while the result reports more pages.
            fragment.recyclerView.setLoadMoreRefreshEnabled(result.hasMore());
            FeedsFlowAdapter adapter = fragment.adapter;
            // Items are replaced rather than appended. Null or empty items leave the adapter
            // empty.
            adapter.items.clear();
            if (!CommonUtils.isEmpty(items)) {
                adapter.items.addAll(items);
            }
            adapter.notifyDataSetChanged();
        }
        // An empty list, including after a result that was not loaded, disables pull-to-refresh
        // before refreshFeeds(false) runs.
        if (fragment.isListEmpty()) {
            FeedsFlowFragment.getSwipeRefreshLayout(fragment).setEnabled(false);
            FeedsFlowFragment.refreshFeeds(fragment, false);
        } else {
            SwipeRefreshLayout refreshLayout = FeedsFlowFragment.getSwipeRefreshLayout(fragment);
            fragment.isRefreshable();
            refreshLayout.setEnabled(true);
            fragment.errorBlankContainer.setVisibility(View.GONE);
            FeedsFlowFragment.getErrorBlankView(fragment).setVisibility(View.GONE);
        }
        // onResult is called last, after the adapter and views are updated.
        fragment.onResult(result, items, from);
    }
}
