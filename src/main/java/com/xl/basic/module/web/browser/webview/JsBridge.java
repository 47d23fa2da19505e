/*
 * JavaScript bridge for BrowserWebView. It wraps the view in a JsBridgeHost so bridge code can run
 * script in it, shares the view's data store and registers three message handlers. messageQueue is
 * cancelled on page start, on view release and in release.
 */
package com.xl.basic.module.web.browser.webview;

import android.content.Context;
import android.view.View;

import com.xl.basic.module.web.custom.webview.PageExtraInfo;
import com.xl.basic.module.web.custom.webview.WebBridgeHandler;
import com.xl.basic.web.webview.core.WebBridge;
import com.xl.basic.web.webview.core.WebViewBridge;

public class JsBridge extends WebViewBridge {

    public TaskScheduler messageQueue = new TaskScheduler();

    public final PageExtraInfo dataStore;

    public BridgeMessageHandler messageHandler = new BridgeMessageHandler(this);

    public JsBridge(Context context, BrowserWebView webView) {
        super(context, new JsBridgeHost(webView));

        dataStore = webView.getUserDataStore();

        // Handlers are added in a fixed order: this class's handler, then WebBridge with the
        // view's current user agent, then WebBridgeHandler.
        pendingCallbacks.add(messageHandler);
        WebBridge webBridge = new WebBridge<>(this);
        webBridge.userAgent = webView.getSettings().getUserAgentString();
        pendingCallbacks.add(webBridge);
        WebBridgeHandler bridgeHandler = new WebBridgeHandler<>(this);
        pendingCallbacks.add(bridgeHandler);
    }

    public PageExtraInfo getDataStore() {
        return dataStore;
    }

    @Override
    public String getInterfaceName() {
        return "XLBrowserJsBridge";
    }

    @Override
    public void release() {
        messageQueue.cancelAll();
        super.release();
    }

    /**
     * Adapter that gives the bridge the BrowserWebView as its host view and routes script calls to
     * the view's runJavaScript.
     */
    static class JsBridgeHost implements com.xl.basic.web.jsbridge.JsBridgeHost {

        public BrowserWebView webView;

        public JsBridgeHost(BrowserWebView webView) {
            this.webView = webView;
        }

        @Override
        public View getHostView() {
            return webView;
        }

        @Override
        public void runJavaScript(String call) {
            webView.runJavaScript(call);
        }
    }
}
