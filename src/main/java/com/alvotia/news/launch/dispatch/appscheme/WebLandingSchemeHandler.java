/*
 * Builds an intent that opens the link's "url" query parameter in one of three ways, chosen by
 * "landingtype". A value of 2 opens the custom WebView screen. A value of 3 sends a plain
 * ACTION_VIEW intent to whatever app handles the URL. A value of 1, or anything else, opens the
 * built-in browser. "from" defaults to "web" and is passed to the in-app screens. An empty url
 * makes the result null whatever the landing type.
 */
package com.alvotia.news.launch.dispatch.appscheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.launch.dispatch.base.SchemeHandler;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.module.web.custom.CustomWebViewActivity;

public class WebLandingSchemeHandler implements SchemeHandler {

    public WebLandingSchemeHandler() {
    }

    @Override
    public Intent resolve(Context context, Uri uri, Intent originIntent) {
        String from = CommonUtils.getQueryParameter(uri, "from", "web");
        String url = CommonUtils.getQueryParameter(uri, "url", "");
        int landingType;
        // A link from outside may carry any landingtype; one that is not a number lands as 1.
        try {
            // For example "landingtype=abc" throws and becomes 1, while "landingtype=7" parses but
            // reaches the default case, so both open the built-in browser.
            landingType = Integer.parseInt(CommonUtils.getQueryParameter(uri, "landingtype", "1"));
        } catch (NumberFormatException e) {
            landingType = 1;
        }

        Intent finalIntent = null;
        if (!TextUtils.isEmpty(url)) {
            switch (landingType) {
                case 2:
                    // webView
                    boolean allowShowBar = !FeedsHelper.isImmersionUrl(url);
                    finalIntent = CustomWebViewActivity.createIntent(context, from, url, "", "", CustomWebViewActivity.class);
                    // Both in-app screens get is_back_to_home_page set to true.
                    finalIntent.putExtra("is_back_to_home_page", true);
                    break;
                case 3:
                    // 三方解析
                    finalIntent = new Intent();
                    finalIntent.setAction(Intent.ACTION_VIEW);
                    Uri uri2 = Uri.parse(url);
                    finalIntent.setData(uri2);
                    break;
                case 1:
                default:
                    // web (内置的 browser)
                    finalIntent = new Intent(context, BrowserActivity.class);
                    finalIntent.putExtra("from", from);
                    finalIntent.putExtra("url", url);

                    // An activity started from a non-Activity context, such as the application
                    // context, needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    final boolean isImmersionUrl = FeedsHelper.isImmersionUrl(url);
                    // The browser is told whether FeedsHelper.isImmersionUrl accepts this URL.
                    finalIntent.putExtra("is_immersion", isImmersionUrl);
                    finalIntent.putExtra("is_back_to_home_page", true);
                    break;
            }
        }
        // Null when url was empty.
        return finalIntent;
    }
}
