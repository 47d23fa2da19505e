/*
 * Retry action for the error view. Offline it shows the no-network toast; otherwise it empties the
 * page body and reloads.
 */
package com.xl.basic.module.web.browser.webview;

import android.view.View;

import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.xlui.widget.toast.ToastUtils;

public class RetryClickListener implements View.OnClickListener {

    public final BrowserWebView webView;

    public RetryClickListener(BrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(webView.getContext())) {
            ToastUtils.showNoNetworkToast(webView.getContext());
        } else {
            // The body is emptied first, so the failed page's content is gone before the reload
            // starts.
            BrowserWebView.clearContent(webView);
            webView.reload();
        }
    }
}
