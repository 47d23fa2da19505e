/*
 * Exposes app facts through a mix of static and instance getters on one shared instance. Most
 * forward to AppCustomConfig or AppInfo; getVersionName asks the package manager. productName and
 * flavor are mutable static copies taken when the class loads.
 */
package com.xl.basic.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xl.basic.appcustom.AppCustomConfig;
import com.xl.basic.appcustom.AppInfo;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

/**
 * App facts the web pages and the web user agent read: product, version, channel and device.
 * Hosts and ids come from the app's settings (AppCustomConfig).
 */
public class WebConfig {

    public static String productName = AppCustomConfig.appName;
    public static String flavor = AppCustomConfig.buildTag;

    public static final WebConfig instance = new WebConfig();

    public static WebConfig getInstance() {
        return instance;
    }

    public static String getProductId() {
        return AppCustomConfig.productId;
    }

    public static String getApiBaseUrl() {
        return AppCustomConfig.apiBaseHost;
    }

    public static String getChannel() {
        // Returns the same value as getPartnerId, since both read AppInfo.getChannelId().
        return AppInfo.getChannelId();
    }

    public int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    public String getVersionName() {
        // Needs the application context to be set already; a null context throws on the next line.
        Context context = ApplicationContextHolder.getApplicationContext();
        try {
            // Flags 0 asks only for basic package info, which is enough to read versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName gives null here, so it becomes an empty string; a
            // failed lookup of the app's own package gives the same result.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPartnerId() {
        return AppInfo.getChannelId();
    }

    public String getDeviceId() {
        return AppInfo.getDeviceId();
    }
}
