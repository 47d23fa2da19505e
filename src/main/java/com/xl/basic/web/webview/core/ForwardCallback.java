/*
 * Relays the result of an xlHttpRequestForward request to the page through WebBridge.reply, which
 * puts the content straight into responseText.
 */
package com.xl.basic.web.webview.core;

import com.xl.basic.web.webview.core.httpclient.HttpRequests;

public class ForwardCallback implements HttpRequests.ResponseListener {
    public final WebBridge bridge;
    public final String callbackName;
    public final String url;

    public ForwardCallback(WebBridge bridge, String callbackName, String url2) {
        this.bridge = bridge;
        this.callbackName = callbackName;
        this.url = url2;
    }

    @Override // com.xl.basic.web.webview.core.httpclient.HttpRequests.ResponseListener
    public void onResult(int code, int status, String content) {
        // Code 0 counts as success and is reported with status 200 whatever status holds. Any
        // other code reports the given status with empty text.
        if (code == 0) {
            WebBridge.reply(this.bridge, this.callbackName, true, 200, content);
            new StringBuilder().append("xlHttpRequest end success --url=").append(this.url);
            return;
        }
        WebBridge.reply(this.bridge, this.callbackName, false, status, "");
        new StringBuilder().append("xlHttpRequest end error --url=").append(this.url);
    }
}
