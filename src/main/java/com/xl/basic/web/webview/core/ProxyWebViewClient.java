/*
 * A WebViewClient that hands page, loading, interception, error and SSL callbacks to a replaceable
 * delegate, using the platform behaviour when none is set. The delegate is checked on every call,
 * so it can be swapped between loads. Callbacks not overridden here go to the base class and never
 * reach the delegate.
 */
package com.xl.basic.web.webview.core;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client a web view core keeps installed: it does its own work in subclasses and hands every
 * call on to the delegate the page owner set.
 */
public class ProxyWebViewClient extends WebViewClient {

    public WebViewClient delegate;

    public WebViewClient getDelegate() {
        return delegate;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Both shouldOverrideUrlLoading forms are forwarded, so the delegate sees whichever one the
     * web view calls.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, request);
        }
        // With no delegate the base request form calls the string form above, which also finds no
        // delegate, so the result is false and the web view loads the url itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * A null result lets the web view load the resource itself; a response from the delegate
     * replaces it.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        }
        // With no delegate the base request form ends in the string form above, which also returns
        // null.
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Both error forms are forwarded; the request form also fires for subresources, the older form
     * only for the main frame.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            // With no delegate the base implementation cancels the load; a delegate decides
            // through the handler whether to proceed or cancel.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
