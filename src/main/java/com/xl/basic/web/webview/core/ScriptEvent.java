/*
 * Builds the JavaScript that delivers a bridge reply to a page function. When bridgeName is set,
 * the data is embedded as a JSON literal, and a responseKey becomes a call back into the bridge's
 * readResultContent that fills data.responseText. dataType then decides whether the page function
 * gets the object itself or its JSON string. Without a bridgeName, the parent JsCallback builds
 * the script instead.
 */
package com.xl.basic.web.webview.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xl.basic.web.jsbridge.JsCallback;
import com.xl.basic.web.jsbridge.ScriptBuilder;

import java.util.Map;

public class ScriptEvent extends JsCallback {

    public String bridgeName;

    public ScriptEvent(String event) {
        super(event);
    }

    @NonNull
    @Override
    public String buildScript(String eventName, Map<String, Object> data) {
        // WebBridge.buildEvent sets bridgeName for successful replies when a host exists.
        if (!TextUtils.isEmpty(this.bridgeName)) {
            ScriptBuilder script = new ScriptBuilder();
            // With no data the result is a bare call such as onDone(), with the event name
            // inserted as it is.
            if (data == null || data.isEmpty()) {
                script.buffer.append(eventName);
                script.buffer.append("()");
            } else {
                script.buffer.append("(function(){var data=");
                script.appendJson(data);
                script.buffer.append(";");
                if (data.containsKey("responseKey")) {
                    String responseKey = String.valueOf(data.get("responseKey"));
                    script.buffer.append("data.responseText = window.");
                    script.buffer.append(this.bridgeName);
                    script.buffer.append(".readResultContent('xlHttpRequestDownload','");
                    // Escape backslashes and quotes for the JS string literal
                    if (!TextUtils.isEmpty(responseKey)) {
                        // Backslashes are doubled before quotes are escaped, because in the other
                        // order the backslash added before each quote would be doubled too.
                        // Example: a\b'c becomes a\\b'c and then a\\b\'c.
                        if (responseKey.contains("\\")) {
                            responseKey = responseKey.replace("\\", "\\\\");
                        }
                        if (responseKey.contains("'")) {
                            responseKey = responseKey.replace("'", "\\'");
                        }
                    }
                    script.buffer.append(responseKey);
                    script.buffer.append("');");
                }
                if (this.dataType == 1) {
                    script.buffer.append(eventName);
                    script.buffer.append("(data);})();");
                } else {
                    script.buffer.append(eventName);
                    script.buffer.append("(JSON.stringify(data));})();");
                }
            }
            return script.toString();
        }
        return super.buildScript(eventName, data);
    }
}
