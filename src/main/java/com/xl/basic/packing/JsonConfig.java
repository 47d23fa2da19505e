/*
 * Holds a JSON object stored as extra info in a file, by default the app's source archive. load
 * reads and parses it once, getString queries it, and save rewrites the stored text through
 * CommonUtils.
 */
package com.xl.basic.packing;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfig implements PackingSource {

    public JSONObject json;
    public File file;

    public JsonConfig() {
        file = FeedsHelper.getAppSourceFile();
    }

    /**
     * Before load() json is null and every lookup returns origin; after it, a missing key also
     * returns origin.
     */
    public String getString(String key, String origin) {
        if (json == null) {
            return origin;
        }
        return json.optString(key, origin);
    }

    /**
     * Once json is set the call returns at once; any read or parse failure leaves an empty object,
     * so json is never null afterwards.
     */
    public JsonConfig load() {
        if (json != null) {
            return this;
        }

        String configStr = null;
        try {
            configStr = CommonUtils.readApkInfo(file);
        } catch (Exception ig) {

        }

        if (!TextUtils.isEmpty(configStr)) {
            try {
                json = new JSONObject(configStr);
            } catch (JSONException ig) {
            }
        }
        if (json == null) {
            json = new JSONObject();
        }
        return this;
    }

    public JsonConfig(File file) {
        this.file = file;
    }

    /**
     * CommonUtils.removeApkInfo runs first. When json is null nothing is written back.
     */
    public JsonConfig save() {
        String configStr = "";
        if (json != null) {
            configStr = json.toString();
        }
        File file = this.file;
        try {
            CommonUtils.removeApkInfo(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty JSONObject serialises to {}, which is not empty, so it is still written back.
        if (!TextUtils.isEmpty(configStr)) {
            try {
                CommonUtils.writeApkInfo(file, configStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
