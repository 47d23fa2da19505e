/*
 * Fans WebView events out to the registered listeners. Each member is cast to WebViewListenerGroup
 * and given the same dispatch call, since WebStateListener declares no methods, so a member passes
 * the event on to its own members. The copy-on-write list lets iteration run over a snapshot, so
 * members added or removed during dispatch do not disturb it.
 */
package com.xl.basic.module.web.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

import java.util.concurrent.CopyOnWriteArrayList;

public class WebViewListenerGroup implements WebStateListener {

    /**
     * Written rarely and read on every event; the activity clears it in onDestroy.
     */
    public CopyOnWriteArrayList<WebStateListener>
            listeners = new CopyOnWriteArrayList<WebStateListener>();

    public void dispatchPageStarted(
            WebView webView, String url, Bitmap favicon) {
        if (listeners.isEmpty()) {
            return;
        }
        for (WebViewListenerGroup l : (CopyOnWriteArrayList<WebViewListenerGroup>) (CopyOnWriteArrayList) listeners) {
            l.dispatchPageStarted(webView, url, favicon);
        }
    }

    public void dispatchTitle(WebView webView, String title) {
        if (listeners.isEmpty()) {
            return;
        }
        for (WebViewListenerGroup l : (CopyOnWriteArrayList<WebViewListenerGroup>) (CopyOnWriteArrayList) listeners) {
            l.dispatchTitle(webView, title);
        }
    }

    public void dispatchPageFinished(WebView webView, String url) {
        if (listeners.isEmpty()) {
            return;
        }
        for (WebViewListenerGroup l : (CopyOnWriteArrayList<WebViewListenerGroup>) (CopyOnWriteArrayList) listeners) {
            l.dispatchPageFinished(webView, url);
        }
    }

    public void dispatchProgress(WebView webView, int progress) {
        if (listeners.isEmpty()) {
            return;
        }
        for (WebViewListenerGroup l : (CopyOnWriteArrayList<WebViewListenerGroup>) (CopyOnWriteArrayList) listeners) {
            l.dispatchProgress(webView, progress);
        }
    }

}
