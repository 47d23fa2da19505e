/*
 * Thin static forwarders to FeedsHelper, where openType numbers choose how a url is opened.
 */
package com.xl.basic.coreutils.misc;

import android.content.Context;
import android.text.TextUtils;

/**
 * The openers of the web bridge, over FeedsHelper's.
 */
public class MiscUtil {

    /**
     * True for null or zero length, as in TextUtils.isEmpty.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Type 2 opens the in-app web page, type 3 the market flow, any other type the browser. */
    public static void openBrowser(Context context, String url, String title, int openType, String from, String extraData) {
        FeedsHelper.openByType(context, url, title, openType, from, extraData);
    }

    /** The in-app web page (dialog, immersive or standard, by its xl_showtype). */
    public static void openUrlWithTitle(Context context, String url, String title, String from, String extraData) {
        FeedsHelper.openWebUrl(context, url, title, from, extraData);
    }

    /** The in-app browser. */
    public static void openUrl(Context context, String url, String from, String extraData) {
        // Passes type 1 with no title, which falls in openBrowser's any-other-type branch.
        FeedsHelper.openByType(context, url, null, 1, from, extraData);
    }

    /** Another app; throws ActivityNotFoundException when none takes the url. */
    public static void openUrlExternally(Context context, String url) {
        // The same opener that AppUtils.openMarket uses, but for any url and with no exception
        // caught.
        FeedsHelper.openMarketOrUrl(context, url);
    }
}
