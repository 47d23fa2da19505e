/*
 * Adds one alias method that sends a missing app to its store page through openMarket, with the
 * same ignoreNoHandler rule.
 */
package com.xl.basic.coreutils.android;

import android.content.Context;

/**
 * AppUtils under the name the web share code uses; a missing app sends the user to its store page.
 */
public class AppPackageUtil extends AppUtils {

    public static void handleAppNotInstalled(Context context, String packageName, boolean ignoreNoHandler) {
        openMarket(context, packageName, ignoreNoHandler);
    }
}
