package com.xl.alvotia.module.feeds.details.video;

import com.xl.basic.xlui.recyclerview.RefreshExRecyclerView;

public class RefreshListener implements RefreshExRecyclerView.OnRefreshListener {

    public final VideoDetailFragment fragment;

    public RefreshListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handled by the fragment's refreshData.
        VideoDetailFragment.refreshData(fragment);
    }
}
