/*
 * Holds the app's global configuration as the server's "data" object and passes it on to dependent
 * configs. parseResult unwraps a network response or cached copy, requires "ret" to be 0, and
 * hands "data" to onConfigLoaded. onConfigLoaded stores the data, applies ad switches for fresh
 * network results, and gives the same object to the data and feeds configs. The constructor
 * registers the newest instance in two static slots that the request listeners and other code
 * read.
 */
package com.tordatec.common.business.config;

import android.text.TextUtils;

import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.config.AppConfig;
import com.tordatec.common.business.config.base.BaseConfig;
import com.xl.basic.appcustom.AppCustomConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GlobalConfig extends BaseConfig {

    public static final String apiUrl;

    static {
        // Built once when the class loads, so a later change to AppCustomConfig.baseUrl does not
        // reach this endpoint.
        apiUrl = AppCustomConfig.baseUrl + "/api/config/v1/funny_star/global_config/get";
    }

    // 获取服务器数据的最近一次时间
    public volatile long lastUpdateTime = 0;
    // 是否获取到服务器数据
    public volatile boolean fetched = false;
    // 当前数据是否已加载过
    public volatile boolean loaded = false;

    public static GlobalConfig instance;

    public GlobalConfig() {
        super("default_global_config.json", apiUrl, "default_global_config.json");
        // Each construction overwrites both static references, so the last instance built is the
        // one other code sees.
        instance = this;
        com.tordatec.common.business.config.AppConfig.globalConfig = this;
    }

    @Override
    public final boolean parseResult(boolean isFromCache, String result) {
        if (TextUtils.isEmpty(result)) {
            onConfigLoaded(isFromCache, null);
            return false;
        }
        JSONObject json = null;
        boolean success = false;
        try {
            json = new JSONObject(result);
            // A missing or non-numeric "ret" reads as -1 and fails. {"ret":0} without "data" still
            // returns true, and onConfigLoaded ignores the null.
            if (0 == json.optInt("ret", -1)) {
                onConfigLoaded(isFromCache, json.optJSONObject("data"));
                success = true;
            } else {
                onConfigLoaded(isFromCache, null);
            }
        } catch (JSONException e) {
            // Malformed text is treated like a failed result: null data is passed on and false is
            // returned.
            onConfigLoaded(isFromCache, null);
        }
        return success;
    }

    public boolean isLoaded() {
        return this.loaded;
    }


    public final void onConfigLoaded(boolean isFromCache, JSONObject data) {
        // Null data leaves all earlier values in place, so a failed fetch does not wipe a previous
        // load.
        if (data != null) {
            this.data = data;

            // Throws ClassCastException unless the concrete instance is the imported AppConfig
            // type, not the same-package AppConfig used in the constructor.
            AppConfig config = (AppConfig) this;

            config.data = data;

            if (!isFromCache) {
                // Update the ad switches from the server config.
                String key = "con_advert_switch";
                JSONArray array = data.optJSONArray(key);

                if (array != null && array.length() > 0) {
                    if (GlobalConfig.instance != null) {
                        // Ad switches are applied only from network data, only when the array is
                        // non-empty and only while isLoaded() is false.
                        if (!GlobalConfig.instance.isLoaded()) {
                            AdConfig.helper.setConfig(array);
                        }
                    }
                }
            }

            // Runs for cached and network data alike; a missing "js_white" passes null.
            config.dataConfig.setJsWhiteList(data.optJSONArray("js_white"));
            config.feedsConfig.data = data;

        }
    }
}
