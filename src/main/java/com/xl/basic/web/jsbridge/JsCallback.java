/*
 * Turns a page function name and a data map into script text when prepare runs; the text is kept
 * in the inherited script field.
 */
package com.xl.basic.web.jsbridge;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Calls a page function by name with data: fn(JSON.stringify(data)), or fn(data) for dataType 1,
 * or fn() without data.
 */
public class JsCallback extends JsEvent {

    public String event;
    public Map<String, Object> data;
    /**
     * 0 passes the data as a JSON string, 1 as an object.
     */
    public int dataType = 0;

    public JsCallback(String event) {
        this.event = event;
    }

    @Override
    public void prepare() {
        script = buildScript(event, data);
    }

    @NonNull
    public String buildScript(String eventName, Map<String, Object> data) {
        ScriptBuilder script = new ScriptBuilder();
        // Null or empty data calls the function with no argument, for example an event "cb" gives
        // cb().
        if (data == null || data.isEmpty()) {
            script.buffer.append(eventName);
            script.buffer.append("()");
        } else {
            // The wrapping function keeps the local var data out of page scope. Example: {"a":1}
            // with dataType 0 gives (function(){var data={"a":1};cb(JSON.stringify(data));})();
            script.buffer.append("(function(){var data=");
            script.appendJson(data);
            script.buffer.append(";");
            // The name is inserted as raw script text, so it must be a valid function expression.
            script.buffer.append(eventName);
            script.buffer.append(dataType == 1 ? "(data);})();" : "(JSON.stringify(data));})();");
        }
        return script.toString();
    }
}
