/*
 * Forwards WebView page events to BaseWebActivity. When a page starts, it tells the duration
 * reporter the new url and calls onPageStartedHook; when a page finishes, it calls
 * onPageFinishedHook, which subclasses such as CustomWebViewActivity override.
 */
package com.xl.basic.module.web.custom;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    public final BaseWebActivity activity;

    public CustomWebViewClient(BaseWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.onPageFinishedHook(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.reporter.onUrlChanged(url);
        activity.onPageStartedHook(view, url, favicon);
    }

}
