/*
 * Tracks page loads for BrowserWebView. A start clears the error, sets loading, cancels queued
 * bridge tasks, shows the bar and schedules an error-view hide. A finish completes the progress
 * bar, then either reschedules that hide or shows the error view. Main-frame errors set hasError,
 * and the legacy error callback also shows the error view at once; page load listeners are told
 * after the state changes.
 */
package com.xl.basic.module.web.browser.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xl.basic.web.webview.core.ProxyWebViewClient;

import java.util.List;

public class BrowserWebViewClient extends ProxyWebViewClient {

    public final BrowserWebView webView;

    public BrowserWebViewClient(BrowserWebView webView) {
        super();
        this.webView = webView;
    }

    /**
     * Returns the caller's client that BrowserWebView.setWebViewClient stored as the delegate.
     */
    @Override
    public WebViewClient getDelegate() {
        return delegate;
    }

    /**
     * The hide check runs only for a clean load. An error, or the fixed blank data URL, shows the
     * error view instead, and showErrorView cancels the hide posted at page start; onPageDone runs
     * last, after the listeners.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        webView.setPageLoaded(true);
        webView.setLoading(false);
        super.onPageFinished(view, url);
        webView.progressController.updateProgress();

        if (!webView.hasError() && !BrowserWebView.isBlankUrl(webView, url)) {
            webView.scheduleBlankCheck();
        } else {
            webView.showErrorView();
        }
        if (BrowserWebView.getPageLoadListeners(webView) != null) {
            for (BrowserWebView.PageLoadListener listener
                : (List<BrowserWebView.PageLoadListener>) BrowserWebView.getPageLoadListeners(webView)) {
                listener.onPageFinished(view, url);
            }
        }
        BrowserWebView.onPageDone(webView);
    }


    /**
     * Error state is cleared before the listeners run, so they see the new load as error-free. The
     * hide check at the end removes an error view left from the previous page 500 ms later, unless
     * showErrorView cancels it first.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.setPageLoaded(false);
        BrowserWebView.clearError(webView);
        webView.setLoading(true);
        super.onPageStarted(view, url, favicon);


        webView.getJsBridge().messageQueue.cancelAll();
        if (BrowserWebView.getProgressBar(webView) != null) {
            BrowserWebView.getProgressBar(webView).setVisibility(View.VISIBLE);
        }

        if (BrowserWebView.getPageLoadListeners(webView) != null) {
            for (BrowserWebView.PageLoadListener listener
                : (List<BrowserWebView.PageLoadListener>) BrowserWebView.getPageLoadListeners(webView)) {
                listener.onPageStarted(view, url, favicon);
            }
        }
        webView.scheduleBlankCheck();
    }


    /**
     * Legacy error callback: sets the flag and shows the error view immediately, without waiting
     * for onPageFinished.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
        String failingUrl) {
        BrowserWebView.setError(webView, errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);

        webView.showErrorView();
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
        WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Only main-frame failures set the flag, so a failed image or script leaves the page visible.
     * The error view then appears when onPageFinished sees the flag.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if(request.isForMainFrame()) {
            BrowserWebView.setError(webView, error.getErrorCode());
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
