/*
 * Loads a properties file from the app's assets while the class initialises, and exposes each key
 * as a trimmed static final field. sValues is declared before the fields, so Java's textual
 * initialisation order loads it before any get call reads it. Any failure, whether a missing
 * application, file or key, throws from the static initialiser, so the first use of this class
 * fails and later uses get NoClassDefFoundError.
 */
package com.xl.basic.appcustom;

import android.content.Context;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's hosts and identity values. They are read once, when the class loads, from the
 * settings file shipped with the app: assets/app_custom_config.properties (one key per field).
 */
public class AppCustomConfig {

    public static final String FILE_NAME = "app_custom_config.properties";

    /**
     * This must stay above the fields; below them, sValues would still be null when get runs.
     */
    private static final Properties sValues = load();

    public static final String baseUrl = get("baseUrl");
    public static final String serverUrl = get("serverUrl");
    public static final String serverHost = get("serverHost");
    public static final String apiHost = get("apiHost");
    public static final String apiBaseHost = get("apiBaseHost");
    public static final String kibanaHost = get("kibanaHost");
    public static final String cdnHost = get("cdnHost");
    public static final String logHost = get("logHost");
    public static final String statHost = get("statHost");
    public static final String resolveUrl = get("resolveUrl");
    public static final String appLinkHost = get("appLinkHost");

    public static final String appName = get("appName");
    public static final String appPackage = get("appPackage");
    public static final String appVersionName = get("appVersionName");
    public static final String platform = get("platform");
    public static final String buildTag = get("buildTag");
    public static final String buildType = get("buildType");
    public static final String productId = get("productId");
    public static final String productVersion = get("productVersion");
    public static final String productKey = get("productKey");
    /**
     * appId must hold an integer, or NumberFormatException fails class loading.
     */
    public static final int appId = Integer.parseInt(get("appId").trim());
    public static final String appKey = get("appKey");
    public static final String buglyAppId = get("buglyAppId");
    public static final String tabIdPrefix = get("tabIdPrefix");
    public static final String secret = get("secret");
    public static final String channelKey = get("channelKey");

    private static Properties load() {
        Properties properties = new Properties();
        Context context = ApplicationContextHolder.getApplicationContext();
        // ApplicationContextHolder must already hold the application; a null context throws inside
        // the try and is wrapped like a missing file.
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the settings file assets/" + FILE_NAME, e);
        }
        return properties;
    }

    private static String get(String key) {
        String value = sValues.getProperty(key);
        if (value == null) {
            throw new IllegalStateException("assets/" + FILE_NAME + " has no " + key);
        }
        // Trailing spaces are stripped as well, so a value written as "abc  " is read as "abc".
        return value.trim();
    }
}
