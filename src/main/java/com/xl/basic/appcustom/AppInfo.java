/*
 * Gathers app identity values: device ids, version code, channel, and per-package settings from
 * the thunder_package_config.json asset. Results are cached in static fields or in
 * PackageConfig.instance, and most lookups take their context from ApplicationContextHolder. The
 * device id prefers a FeedsHelper value, then the analytics id, then the last persisted analytics
 * id. The channel prefers a packed channel_id, then the config pid.
 */
package com.xl.basic.appcustom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.packing.JsonConfig;
import com.xl.basic.packing.PackingRegistry;
import com.cyvolio.analytics.config.AnalyticsConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    /**
     * Written and read by CustomInfoImpl.getImei; this class only declares it.
     */
    public static String cachedDeviceId;
    /**
     * Zero means not yet resolved; getVersionCode stores a positive value here on its first call.
     */
    public static int cachedVersionCode = 0;

    /**
     * Returns the same fallback id for a null context, a missing telephony service, an exception
     * from getDeviceId, or a null or empty result, so callers never get null or empty.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "000000000000000";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "000000000000000";
        }
        String result = "";
        try {
            result = telephonyManager.getDeviceId();
        } catch (Exception e) {
            // fall back to the default id below
        }
        if (TextUtils.isEmpty(result)) {
            result = "000000000000000";
        }
        return result;
    }

    public static int getVersionCode() {
        // After the first call this is always positive, including when the fixed default was
        // stored, so the package manager is queried at most once.
        if (cachedVersionCode > 0) {
            return cachedVersionCode;
        }

        Context context = ApplicationContextHolder.getApplicationContext();
        if (null != context) {
            try {
                PackageInfo pkgInfo = context
                        .getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                cachedVersionCode = pkgInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // fall back to the default version code below
            }
        }
        if (cachedVersionCode <= 0) {
            // Fixed default, used when there is no context or the package lookup fails.
            cachedVersionCode = 10200;
        }

        return cachedVersionCode;
    }


    public static String getHubbleDeviceId(Context context) {
        String deviceId = AnalyticsConfig.getDeviceId();
        // A usable analytics id (non-empty and not the placeholder checked here) is persisted
        // under HUBBLE_DEVICE_ID. Otherwise the last persisted id is read, with the rejected
        // analytics value as the default when nothing was saved.
        if (!TextUtils.isEmpty(deviceId) && !"00000000000000000000000000000000".equals(deviceId)) {
            SharedPreferences.Editor editor = SharedPrefs
                    .getInstance(context)
                    .preferences.edit();
            editor.putString("HUBBLE_DEVICE_ID", deviceId);
            editor.apply();
        } else {
            deviceId = SharedPrefs
                    .getInstance(context)
                    .getString("HUBBLE_DEVICE_ID", deviceId);
        }

        // A non-empty FeedsHelper value overrides both sources, though a usable analytics id has
        // already been persisted by this point.
        String deviceIdForReport = FeedsHelper.getCachedValue();
        if (!TextUtils.isEmpty(deviceIdForReport)) {
            deviceId = deviceIdForReport;
        }
        return deviceId;
    }


    public static String getDeviceId() {
        return getHubbleDeviceId(ApplicationContextHolder.getApplicationContext());
    }

    public static String getChannelId() {
        Context context = ApplicationContextHolder.getApplicationContext();
        ApplicationContextHolder.getApplicationContext();
        String channel = FeedsHelper.getPackedValue("channel_id", "");
        // Falls back to the config pid only when a context exists; reading it builds
        // PackageConfig.instance on first use. Otherwise the result is an empty string.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else if (context != null) {
            return PackageConfig.instance.pid;
        }
        return "";
    }


    /**
     * 包名 & 渠道 配置，读取 assets/thunder_package_config.json
     */
    public static class PackageConfig {

        // 配置参数映射字段
        private static final String PACKAGE_CONFIG_PID = "pid";                 // 渠道号
        private static final String PACKAGE_CONFIG_PNAME = "pname";
        private static final String PACKAGE_CONFIG_UPDATE = "update";

        // 默认值
        private static final String DEFAULT_PACKAGE_CONFIG_PID = "0x10800001";
        private static final String DEFAULT_PACKAGE_CONFIG_PNAME = "XLWXguanwang";

        // 参数配置
        public String pid;
        public String pname;
        public String sharePageFrom;

        // json数据
        public JSONObject config;

        /**
         * Built when the PackageConfig class initializes, on first access to instance.
         * ApplicationContextHolder must hold both a context and an application by then, because
         * the constructor uses both.
         */
        public static PackageConfig instance = new PackageConfig();

        /**
         * Starts from the default pid and pname. They are replaced only if the asset opens, reads
         * fully and parses as a JSON object; a failure at any step keeps the defaults and leaves
         * config null. sharePageFrom is resolved separately afterwards.
         */
        public PackageConfig() {
            Context context = ApplicationContextHolder.getApplicationContext();
            // 初始化当前配置中内容 Load configurations
            pid = DEFAULT_PACKAGE_CONFIG_PID;
            pname = DEFAULT_PACKAGE_CONFIG_PNAME;

            InputStream inputStream = null;
            String jsonContent = null;

            // 1. 读取json字符串
            String fileName = "thunder_package_config.json";
            if (!TextUtils.isEmpty(fileName)) {
                try {
                    inputStream = ApplicationContextHolder.getApplication().getAssets().open(fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    inputStream = null;
                }
            }
            if (inputStream != null) {
                StringBuilder sb = new StringBuilder();

                InputStreamReader isReader = null;
                try {
                    isReader = new InputStreamReader(inputStream);
                    char[] buf = new char[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; chunks of up to 1024
                    // chars are appended in order.
                    while ((len = isReader.read(buf, 0, buf.length)) > 0) {
                        sb.append(buf, 0, len);
                    }
                    jsonContent = sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing the reader also closes the stream; the second call covers the case
                    // where the reader was never created.
                    CommonUtils.closeQuietly(isReader);
                    CommonUtils.closeQuietly(inputStream);
                }
            }

            // 2. 转化为json对象
            JSONObject json = null;
            if (jsonContent != null) {
                try {
                    json = new JSONObject(jsonContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 3. 解析配置字段
            if (json != null) {
                config = json;

                // A missing key keeps the default value.
                pid = json.optString(PACKAGE_CONFIG_PID, DEFAULT_PACKAGE_CONFIG_PID);
                pname = json.optString(PACKAGE_CONFIG_PNAME, DEFAULT_PACKAGE_CONFIG_PNAME);
                json.optBoolean(PACKAGE_CONFIG_UPDATE, true);
            }

            //----------------------------      分享页获取     ----------------------------

            SharedPreferences shared = context
                    .getSharedPreferences("sp_package_config", Context.MODE_PRIVATE);
            // The SharedPreferences value wins. Only when it is empty is the packing config
            // loaded, and its sharePageFrom used, defaulting to an empty string.
            this.sharePageFrom = shared.getString("share_page_from", "");
            if (TextUtils.isEmpty(this.sharePageFrom)) {
                JsonConfig packingConfig = PackingRegistry.config;
                packingConfig.load();
                this.sharePageFrom = packingConfig.getString("sharePageFrom", "");
            }
        }

        /**
         * Returns null when category is empty, no asset config was parsed, or the entry is absent
         * or not a JSON object.
         */
        public JSONObject getSection(String category) {
            if (!TextUtils.isEmpty(category) && config != null) {
                return config.optJSONObject(category);
            }
            return null;
        }
    }

}
