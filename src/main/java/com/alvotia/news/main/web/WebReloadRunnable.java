/*
 * Runnable that WebTabFragment posts when it is hidden. It pauses the fragment's WebView and its
 * timers, if a WebView still exists when it runs.
 */
package com.alvotia.news.main.web;

import com.xl.basic.web.webview.core.WebViewCore;

public class WebReloadRunnable implements Runnable {
    public final WebTabFragment fragment;

    public WebReloadRunnable(WebTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        WebViewCore tmpWebView = fragment.webView;
        if (tmpWebView != null) {
            tmpWebView.onPause();
            fragment.webView.pauseTimers();
        }
    }
}
