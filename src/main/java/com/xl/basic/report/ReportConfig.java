/*
 * Copies the reporter ids from AppCustomConfig into static constants when the class loads; the
 * channel values are read fresh on every call.
 */
package com.xl.basic.report;

import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.appcustom.AppInfo;

/**
 * The ids the crash and analytics reporters are started with, from the app's settings file.
 */
public class ReportConfig {

    public static final String buglyAppId = AppCustomConfig.buglyAppId;

    /**
     * Converted with String.valueOf, so a numeric id of 42 becomes "42".
     */
    public static final String appId = String.valueOf(AppCustomConfig.appId);

    public static final String appKey = AppCustomConfig.appKey;

    public static final String productId = AppCustomConfig.productId;

    public static final String productVersion = AppCustomConfig.productVersion;

    /** The host analytics events are uploaded to. */
    public static final String reportHost = AppCustomConfig.statHost;

    public static String getChannelId() {
        // Read on every call, unlike the ids above, which are fixed when the class loads.
        return AppInfo.getChannelId();
    }

    /** The product name of the package config. */
    public static String getChannelName() {
        // Reads the shared PackageConfig instance each time; this throws if that instance is null.
        return AppInfo.PackageConfig.instance.pname;
    }
}
