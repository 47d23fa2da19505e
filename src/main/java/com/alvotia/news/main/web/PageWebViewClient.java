/*
 * WebViewClient for WebTabFragment's page. Each page start reports the new url to the fragment's
 * PageDurationTracker, and each page finish hides the empty view that loadUrl made visible before
 * loading.
 */
package com.alvotia.news.main.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PageWebViewClient extends WebViewClient {
    public final WebTabFragment fragment;

    public PageWebViewClient(WebTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        WebTabFragment.hideEmptyView(fragment);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebTabFragment.getReport(fragment).onUrlChanged(url);
    }
}
