/*
 * Wraps a nullable JSONObject: lookups and toString return null while it is unset, and
 * getJsonObject also returns null for keys that do not hold objects.
 */
package com.tordatec.common.business.config.base;

import org.json.JSONObject;

public class JsonConfig {

    static {
        JsonConfig.class.getSimpleName();
    }

    public JSONObject data;

    public JSONObject getJsonObject(String key) {
        return data == null ? null : data.optJSONObject(key);
    }

    @Override
    public String toString() {
        return data == null ? null : data.toString();
    }
}
