/*
 * JsBridge registers this message handler first. It returns false for every message it is given,
 * and destroy drops the host reference.
 */
package com.xl.basic.module.web.browser.webview;

import com.xl.basic.web.jsbridge.JsMessageHandler;
import com.xl.basic.web.jsbridge.JsMessage;

public class BridgeMessageHandler extends JsMessageHandler<JsBridge> {

    private static final String TAG = BridgeMessageHandler.class.getSimpleName();

    public BridgeMessageHandler(JsBridge jsBridge) {
        super(jsBridge);
    }

    @Override
    public boolean handleMessage(JsMessage message) {
        return false;
    }

    @Override
    public void destroy() {
        host = null;
    }
}
