/*
 * Answers an xlHttpRequestRaw request: it builds a ScriptEvent through WebBridge.buildResponse,
 * marks it with dataType 1, prepares it and sends it to the page.
 */
package com.xl.basic.web.webview.core;

import com.xl.basic.web.jsbridge.JsCallback;
import com.xl.basic.web.webview.core.httpclient.HttpRequests;

public class RawCallback implements HttpRequests.ResultCallback {
    public final WebBridge bridge;
    public final String callbackName;
    public final String url;

    public RawCallback(WebBridge bridge, String callbackName, String url2) {
        this.bridge = bridge;
        this.callbackName = callbackName;
        this.url = url2;
    }

    @Override // com.xl.basic.web.webview.core.httpclient.HttpRequests.ResultCallback
    public void onResult(int code, int status, String content) {
        if (code == 0) {
            JsCallback script = WebBridge.buildResponse(this.bridge, this.callbackName, true, 200, content);
            // ScriptEvent.buildScript reads dataType, and with 1 the page function receives the
            // data object itself instead of the output of JSON.stringify.
            script.dataType = 1;
            script.prepare();
            WebBridge.dispatchEvent(this.bridge, script);
            new StringBuilder().append("xlHttpRequestRaw end success --url=").append(this.url);
            return;
        }
        // A failure passes on the request status with empty content; buildEvent then also adds an
        // empty responseText and leaves bridgeName unset.
        JsCallback script2 = WebBridge.buildResponse(this.bridge, this.callbackName, false, status, "");
        script2.dataType = 1;
        script2.prepare();
        WebBridge.dispatchMessage(this.bridge, script2);
        new StringBuilder().append("xlHttpRequestRaw end error --url=").append(this.url);
    }
}
