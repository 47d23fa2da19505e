/*
 * A JsCallback whose event is the page's callback id and whose data map always exists, so put can
 * chain values without a null check.
 */
package com.xl.basic.web.jsbridge;

import java.util.HashMap;

/**
 * The reply to a page message, sent to the callback the page named in callbackId.
 */
public class JsResponse extends JsCallback {

    /**
     * The bridge the reply goes through; the handler's own bridge when null.
     */
    public JsBridgeTarget target;

    public JsResponse(String callbackId) {
        super(callbackId);
        data = new HashMap<>();
    }

    public JsResponse put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    /**
     * For example, error("cb7", 404, "not found") calls cb7 with a JSON object holding errorCode
     * 404 and errorMsg "not found".
     */
    public static JsResponse error(String callbackId, int code, String message) {
        JsResponse response = new JsResponse(callbackId);
        response.put("errorCode", code);
        response.put("errorMsg", message);
        return response;
    }
}
