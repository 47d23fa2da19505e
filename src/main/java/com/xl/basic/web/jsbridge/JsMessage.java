/*
 * Parses the page's JSON text into a method, a parameter object and a callback id; only malformed
 * JSON throws.
 */
package com.xl.basic.web.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the page: {"method": name, "params": {...}, "callbackId": page function}.
 */
public class JsMessage {

    public String method;
    public JSONObject params;
    public String callbackId;

    public static JsMessage parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        JsMessage message = new JsMessage();
        // optString gives "" for a missing key, so method and callbackId are never null; a missing
        // or non-object params gives null.
        message.method = object.optString("method");
        message.params = object.optJSONObject("params");
        message.callbackId = object.optString("callbackId");
        return message;
    }
}
