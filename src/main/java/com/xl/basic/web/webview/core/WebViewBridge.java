/*
 * Routes page messages through a list of JsMessageHandler instances in order and resolves values
 * that page scripts request; cancelPending destroys and drops every handler.
 */
package com.xl.basic.web.webview.core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xl.basic.web.jsbridge.BaseJsBridge;
import com.xl.basic.web.jsbridge.JsBridgeHost;
import com.xl.basic.web.jsbridge.JsMessage;
import com.xl.basic.web.jsbridge.JsMessageHandler;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class WebViewBridge extends BaseJsBridge {

    /**
     * Earlier entries get the first chance at each message.
     */
    public ArrayList<JsMessageHandler<?>> pendingCallbacks = new ArrayList();
    public UrlProvider urlProvider = new UrlProvider();

    public WebViewBridge(Context context, JsBridgeHost handler) {
        super(context, handler);
    }

    /**
     * Offers the page message to each handler until one takes it.
     */
    @Override
    public boolean handleMessage(JsMessage message) {
        // Iterating over a copy lets a handler change the list during dispatch without a
        // ConcurrentModificationException.
        for (JsMessageHandler<?> handler : new ArrayList<>(this.pendingCallbacks)) {
            if (handler.handleMessage(message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String resolveValue(String key, @Nullable String content) {
        // client_url goes to urlProvider. Any other key, including client_url with a null
        // provider, goes to WebBridge.readResultContent, which answers only xlHttpRequestDownload.
        if ("client_url".equals(key) && this.urlProvider != null) {
            return this.urlProvider.resolveUrl(content);
        }
        return WebBridge.readResultContent(key, content);
    }

    @Override
    public void cancelPending() {
        Iterator it = this.pendingCallbacks.iterator();
        while (it.hasNext()) {
            ((JsMessageHandler) it.next()).destroy();
        }
        this.pendingCallbacks.clear();
    }
}
