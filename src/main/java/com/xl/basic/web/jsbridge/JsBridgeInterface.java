/*
 * A thin forwarder whose only state is the bridge reference; destroy clears it, after which
 * postMessage does nothing and readResultContent returns null.
 */
package com.xl.basic.web.jsbridge;

import android.webkit.JavascriptInterface;

/**
 * The object added to the web view under the bridge's interface name. Page messages arrive on
 * postMessage (a JSON JsMessage); readResultContent hands back stored results.
 */
public class JsBridgeInterface {

    public BaseJsBridge bridge;

    public JsBridgeInterface(BaseJsBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        // Copied to a local because page calls arrive off the main thread while destroy may clear
        // the field.
        BaseJsBridge bridge = this.bridge;
        if (bridge != null) {
            bridge.onMessage(message);
        }
    }

    @JavascriptInterface
    public String readResultContent(String name, String key) {
        BaseJsBridge bridge = this.bridge;
        // The page's name and key arrive in resolveValue as its key and content.
        return bridge == null ? null : bridge.resolveValue(name, key);
    }

    public void destroy() {
        bridge = null;
    }
}
