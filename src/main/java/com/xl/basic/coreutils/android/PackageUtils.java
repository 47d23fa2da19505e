/*
 * Forwards to AppUtils.isAppInstalled, so a null context or an empty name returns false.
 */
package com.xl.basic.coreutils.android;

import android.content.Context;

/**
 * AppUtils' installed check under the name the share platforms use.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        return AppUtils.isAppInstalled(context, packageName);
    }
}
