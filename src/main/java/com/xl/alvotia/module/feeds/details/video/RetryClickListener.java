/*
 * Handles the retry tap on the video detail error view. When offline it only shows a no-network
 * toast and leaves the error view up. When online it hides the error stub and shows the loading
 * bar, then reloads the recommendations.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.view.View;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class RetryClickListener implements View.OnClickListener {

    public final VideoDetailFragment fragment;

    public RetryClickListener(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View currentView) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getContext())) {
            ToastUtils.showNoNetworkToast(fragment.getContext());
        } else {
            fragment.errorViewStub.setVisibility(View.GONE);
            fragment.loadingBar.setVisibility(View.VISIBLE);
            VideoDetailFragment.reloadRecommend(fragment);
        }
    }
}
