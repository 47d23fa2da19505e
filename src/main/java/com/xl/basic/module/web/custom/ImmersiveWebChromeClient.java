/*
 * Copies each page title that is neither null nor undefined into the immersive activity's
 * NavigationTitleBar. ImmersiveWebViewActivity attaches this client only when the launch intent
 * gave no title.
 */
package com.xl.basic.module.web.custom;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xl.basic.coreutils.misc.FeedsHelper;

public class ImmersiveWebChromeClient extends WebChromeClient {

    public final ImmersiveWebViewActivity activity;

    public ImmersiveWebChromeClient(ImmersiveWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!FeedsHelper.isNullOrUndefined(title)) {
            activity.titleBar.setTitle(title);
        }
    }
}
