/*
 * Retry action on the error view. Without a network it only shows a toast and leaves the page as
 * it is. Otherwise it blanks the page body before reloading, so stale content is not visible
 * during the new load.
 */
package com.xl.basic.module.web.custom.webview;

import android.view.View;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class RetryClickListener implements View.OnClickListener {

    public final CustomWebView owner;

    public RetryClickListener(CustomWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(this.owner.getContext())) {
            ToastUtils.showNoNetworkToast(this.owner.getContext());
        } else {
            CustomWebView.clearPageBody(owner);
            this.owner.reload();
        }
    }
}
