/*
 * Calls loadMore on the fragment's data fetcher whenever the list asks for more items.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;

public class LoadMoreListener implements RefreshExRecyclerView.OnRefreshListener {
    private final FeedsFlowFragment fragment;

    public LoadMoreListener(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
	FeedsFlowFragment.getDataFetcher(fragment).loadMore();
    }
}
