/*
 * Retry button handler. Without network it shows a toast and leaves the error views as they are.
 * Otherwise it hides both error views, shows the loading view and calls loadFeeds(true).
 */
package com.xl.alvotia.module.feeds.feedsflow;

import android.view.View;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class FeedsRetryClickListener implements View.OnClickListener {
    private final FeedsFlowFragment fragment;

    public FeedsRetryClickListener(FeedsFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The network check comes first, so no view changes when there is no network.
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showNoNetworkToast(fragment.getContext());
            return;
        }
        fragment.errorBlankContainer.setVisibility(View.GONE);
        FeedsFlowFragment.getErrorBlankView(fragment).setVisibility(View.GONE);
        FeedsFlowFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        fragment.loadFeeds(true);
    }
}
