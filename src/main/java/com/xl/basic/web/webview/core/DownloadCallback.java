/*
 * Turns the outcome of an xlHttpRequestDownload request into a reply to the page through
 * WebBridge.replyRaw, sent under the callback name given at construction.
 */
package com.xl.basic.web.webview.core;

import com.xl.basic.web.webview.core.httpclient.HttpRequests;

public class DownloadCallback implements HttpRequests.ResultCallback {
    public final WebBridge bridge;
    public final String callbackName;
    public final String url;

    public DownloadCallback(WebBridge bridge, String callbackName, String url2) {
        this.bridge = bridge;
        this.callbackName = callbackName;
        this.url = url2;
    }

    @Override // com.xl.basic.web.webview.core.httpclient.HttpRequests.ResultCallback
    public void onResult(int code, int status, String content) {
        // Code 0 means success, and the status is then always reported as 200. The content goes
        // out as the responseKey, not as responseText.
        if (code == 0) {
            WebBridge.replyRaw(this.bridge, this.callbackName, true, 200, content);
            new StringBuilder().append("xlHttpRequestDownload end success --url=").append(this.url);
            return;
        }
        // On failure the request's own status is passed on with empty content.
        WebBridge.replyRaw(this.bridge, this.callbackName, false, status, "");
        new StringBuilder().append("xlHttpRequestDownload end error --url=").append(this.url);
    }
}
