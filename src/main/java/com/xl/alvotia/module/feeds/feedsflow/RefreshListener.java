/*
 * Pull-to-refresh handler. Without network it shows a toast and stops the spinner at once.
 * Otherwise it calls loadFeeds(false), unlike the retry button, which passes true.
 */
package com.xl.alvotia.module.feeds.feedsflow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FeedsFlowFragment fragment;

    public RefreshListener(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showNoNetworkToast(fragment.getContext());
            FeedsFlowFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
            return;
        }
        fragment.loadFeeds(false);
    }
}
