/*
 * Exposes a CustomWebView to page scripts through the shared WebViewBridge machinery. The
 * constructor wraps the view in a BridgeHost, so the base bridge reaches the view only through
 * getHostView and runJavaScript. It then queues two handlers in pendingCallbacks: a
 * WebBridgeHandler and a WebBridge seeded with the view's current user agent. The bridge and the
 * view share one PageExtraInfo.
 */
package com.xl.basic.module.web.custom.webview;

import android.content.Context;
import android.view.View;

import com.xl.basic.web.jsbridge.JsBridgeHost;
import com.xl.basic.web.webview.core.WebBridge;
import com.xl.basic.web.webview.core.WebViewBridge;

public class CustomJsBridge extends WebViewBridge {

    public final PageExtraInfo dataStore;

    public WebBridgeHandler jsHandler;

    public PageExtraInfo getDataStore() {
        return dataStore;
    }

    @Override
    public String getInterfaceName() {
        // CustomWebView.release() removes the interface by this same literal, so the two strings
        // must stay identical or the old interface stays attached.
        return "XLJSWebViewBridge";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public CustomJsBridge(Context context, CustomWebView webView) {
        super(context, new BridgeHost(webView));
        // Same instance the view returns from getUserDataStore, so data written through the bridge
        // is visible to the view and back.
        this.dataStore = webView.getUserDataStore();
        // Read once here; initView builds the bridge after appending the custom suffix, so this
        // captures the extended agent.
        String userAgent = webView.getSettings().getUserAgentString();
        jsHandler = new WebBridgeHandler<>(this);
        this.pendingCallbacks.add(jsHandler);
        WebBridge userAgentHandler = new WebBridge<>(this);
        userAgentHandler.userAgent = userAgent;
        this.pendingCallbacks.add(userAgentHandler);
    }

    static class BridgeHost implements JsBridgeHost {

        public CustomWebView webView;

        public BridgeHost(CustomWebView webView) {
            this.webView = webView;
        }

        @Override
        public View getHostView() {
            return this.webView;
        }

        @Override
        public void runJavaScript(String script) {
            this.webView.runJavaScript(script);
        }
    }
}
