/*
 * Pull-to-refresh handler for WebTabFragment. It stops the spinner at once, then reloads the tab's
 * pageUrl if a network is available, or else shows the no-network toast.
 */
package com.alvotia.news.main.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebTabFragment fragment;

    public WebRefreshListener(WebTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared first, so no indicator stays on screen while the page reloads; a
        // fragment with no activity does nothing more.
        WebTabFragment.getRefreshLayout(fragment).setRefreshing(false);
        if (fragment.getActivity() != null) {
            if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
                ToastUtils.showNoNetworkToast(fragment.getContext());
            } else {
                WebTabFragment.reloadPage(fragment);
            }
        }
    }
}
