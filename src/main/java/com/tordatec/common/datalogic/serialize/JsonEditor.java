/*
 * Wraps the JSONObject mData with read helpers that fall back to defaults and write helpers that
 * swallow JSON errors and return the editor for chaining. Each *Typed writer returns this cast to
 * T, so a subclass declared as JsonEditor<Self> can chain calls without casts. Each untyped put*
 * forwards to its *Typed twin but returns Object. Every method dereferences mData, so a subclass
 * must assign it, for example in its constructor, before any call.
 */
package com.tordatec.common.datalogic.serialize;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEditor<T extends JsonEditor> {

    /**
     * The wrapped object; every read and write goes straight to it.
     */
    public JSONObject mData;

    public boolean optBoolean(String key) {
        return this.mData.optBoolean(key);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return this.mData.optBoolean(key, defaultValue);
    }

    public int optInt(String key) {
        return this.optInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        return this.mData.optInt(key, defaultValue);
    }

    public long optLong(String key) {
        return this.optLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        return this.mData.optLong(key, defaultValue);
    }

    public String optString(String key) {
        return this.optString(key, null);
    }

    public String optString(String key, String defaultValue) {
        return this.mData.optString(key, defaultValue);
    }

    public ArrayList<String> optStringList(String key) {
        return this.optStringList(key, null);
    }

    /**
     * A key holding a JSON array, even an empty one, always yields a new list, so [] gives an
     * empty list rather than defaultValue. Elements for which optString yields null are skipped. A
     * missing key or a non-array value returns defaultValue unchanged.
     */
    public ArrayList<String> optStringList(String key, ArrayList<String> defaultValue) {
        JSONArray array = this.mData.optJSONArray(key);

        if (array != null) {
            ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < array.length(); ++i) {
                String value = array.optString(i, null);
                if (value != null) {
                    list.add(value);
                }
            }

            defaultValue = list;
        }

        return defaultValue;
    }

    public Object putBoolean(String key, boolean value) {
        return this.putBooleanTyped(key, value);
    }

    public T putBooleanTyped(String key, boolean value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
        }
        return (T) this;
    }

    public Object putInt(String key, int value) {
        return this.putIntTyped(key, value);
    }

    public T putIntTyped(String key, int value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
        }
        return (T) this;
    }

    public Object putLong(String key, long value) {
        return this.putLongTyped(key, value);
    }

    public T putLongTyped(String key, long value) {
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
        }
        return (T) this;
    }

    public Object putNonEmptyString(String key, String value) {
        return this.putNonEmptyStringTyped(key, value);
    }

    public T putNonEmptyStringTyped(String key, String value) {
        // A null or empty value returns without touching mData, so an existing value for key is
        // kept.
        if (TextUtils.isEmpty(value)) {
            return (T) this;
        }
        try {
            this.mData.put(key, value);
        } catch (JSONException ex) {
        }
        return (T) this;
    }

    public Object putNonEmptyStringList(String key, List<String> list) {
        return this.putNonEmptyStringListTyped(key, list);
    }

    public T putNonEmptyStringListTyped(String key, List<String> list) {
        // Skips when CommonUtils.isEmpty reports the list empty, leaving any stored array in
        // place.
        if (CommonUtils.isEmpty(list)) {
            return (T) this;
        }

        try {
            this.mData.put(key, new JSONArray(list));
        } catch (Throwable ex) {
            // do nothing
        }
        return (T) this;
    }

    public Object putString(String key, String value) {
        return this.putStringTyped(key, value);
    }

    public T putStringTyped(String key, String value) {
        try {
            // Unlike putNonEmptyStringTyped, a null value here goes to JSONObject.put, which
            // removes the key.
            this.mData.put(key, value);
        } catch (JSONException ex) {
        }
        return (T) this;
    }

    public Object putStringList(String key, List<String> list) {
        return this.putStringListTyped(key, list);
    }

    public T putStringListTyped(String key, List<String> list) {
        // A null list is stored as an empty array [] instead of removing the key.
        if (list == null) {
            list = Collections.emptyList();
        }
        try {
            this.mData.put(key, new JSONArray(list));
        } catch (Throwable ex) {
            // do nothing
        }
        return (T) this;
    }
}
