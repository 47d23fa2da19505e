/*
 * Forwards the recycler view's refresh callback to the video detail fragment's recommendation
 * fetcher, and ignores it while no fetcher exists.
 */
package com.xl.alvotia.module.feeds.details.video;

import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;

public class RefreshListener implements RefreshExRecyclerView.OnRefreshListener {

    public final VideoDetailFragment fragment;

    public RefreshListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The load-more pull asks the fetcher for the next page.
        if (fragment.recommendFetcher != null) {
            fragment.recommendFetcher.loadMore();
        }
    }
}
