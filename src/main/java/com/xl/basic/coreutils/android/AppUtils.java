/*
 * Checks whether a package is installed through PackageManager, and opens a package's store page
 * through FeedsHelper.
 */
package com.xl.basic.coreutils.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * Installed-package checks and the store page of a package.
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null context or an empty name counts as not installed, without asking the system.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException, which is turned into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package's store page: the store app first, then the store web page. With
     * ignoreNoHandler a device with neither gets nothing instead of an exception.
     */
    public static void openMarket(Context context, String packageName, boolean ignoreNoHandler) {
        try {
            // The package name is appended as given, so a null name becomes the text "null" in the
            // url.
            FeedsHelper.openMarketOrUrl(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            if (!ignoreNoHandler) {
                throw e;
            }
        }
    }
}
