/*
 * Base for handlers that reply through a JsBridgeTarget. Subclasses choose messages in
 * handleMessage, and sendResult, sendResponse and sendMessage route replies only while the target
 * is live. destroy drops the target, after which every send through it is skipped.
 */
package com.xl.basic.web.jsbridge;

import android.content.Context;

import java.util.Map;

/**
 * Handles the page messages it knows and replies through its bridge (the host). After destroy()
 * it has no host and sends nothing.
 */
public abstract class JsMessageHandler<T extends JsBridgeTarget> {

    public T host;

    public JsMessageHandler(T host) {
        this.host = host;
    }

    /**
     * @return true when this handler took the message
     */
    public abstract boolean handleMessage(JsMessage message);

    public void destroy() {
        host = null;
    }

    public boolean isDestroyed() {
        // Also true when the bridge itself was destroyed, even if destroy was never called on this
        // handler.
        return host == null || host.isDestroyed();
    }

    public Context getContext() {
        return host == null ? null : host.getContext();
    }

    public T getTarget() {
        return host;
    }

    public void sendMessage(JsEvent event) {
        if (!isDestroyed()) {
            host.sendMessage(event);
        }
    }

    public void sendResponse(JsResponse response) {
        // A response that names its own target goes there, even after this handler was destroyed,
        // as long as that target is live.
        JsBridgeTarget target = response.target != null ? response.target : host;
        if (target != null && !target.isDestroyed()) {
            target.sendMessage(response);
        }
    }

    /**
     * Calls the page's callbackId with the result; without a callback nothing is sent.
     */
    public void sendResult(String callbackId, Map<String, Object> result) {
        if (callbackId == null || callbackId.length() == 0) {
            return;
        }
        JsResponse response = new JsResponse(callbackId);
        if (result != null) {
            // Entries are copied into the response's own map, so later changes to the result map
            // do not reach the reply.
            response.data.putAll(result);
        }
        sendResponse(response);
    }
}
