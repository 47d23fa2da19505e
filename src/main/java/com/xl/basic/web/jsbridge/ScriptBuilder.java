/*
 * Gathers script text in a public buffer that callers append to directly; appendJson adds a map as
 * JSON object text.
 */
package com.xl.basic.web.jsbridge;

import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the script text sent to the page.
 */
public class ScriptBuilder {

    public final StringBuilder buffer = new StringBuilder();

    public ScriptBuilder appendJson(Map<String, Object> data) {
        // JSONObject escapes string values, so quotes inside them cannot end the literal; a null
        // key in the map throws.
        buffer.append(new JSONObject(data).toString());
        return this;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
