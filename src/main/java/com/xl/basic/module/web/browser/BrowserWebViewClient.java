/*
 * Handles WebView page events for BrowserActivity. A page start marks page_show as pending, resets
 * pageInfo for a new URL, refreshes the search box and notifies the listeners and the duration
 * tracker. The matching finish updates pageInfo, sends page_show once, notifies the listeners and
 * refreshes the back/forward buttons. Certificate errors stop the load, and links with non-web
 * schemes are handed to other apps.
 */
package com.xl.basic.module.web.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

public class BrowserWebViewClient extends WebViewClient {

    public final BrowserActivity activity;

    public BrowserWebViewClient(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        final String url = webView.getUrl();
        String logMessage = "WebView - onPageFinished: " + s +
                String.format("  Url(%s)", url);
        // Uses the URL passed to the callback; at this stage page info ignores empty and data:
        // URLs.
        BrowserActivity.updatePageInfo(activity, s, false);
        BrowserActivity.refreshSearchBox(activity);
        // The flag set in onPageStarted is cleared before reporting, so repeated finish events for
        // one load report only once.
        if (BrowserActivity.isReportPending(activity)) {
            BrowserActivity.setReportPending(activity, false);
            BrowserActivity.reportPageShow(activity, s);
        }
        BrowserActivity.getListeners(activity).dispatchPageFinished(webView, s);
        BrowserActivity.refreshNavState(activity);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        String logMessage = "WebView - onPageStarted: " + s;
        // Re-arms the one-shot page_show report for this load.
        BrowserActivity.setReportPending(activity, true);
        BrowserActivity.updatePageInfo(activity, s, true);
        BrowserActivity.refreshSearchBox(activity);
        BrowserActivity.getListeners(activity).dispatchPageStarted(webView, s, bitmap);

        if (BrowserActivity.getWebReporter(activity) != null) {
            BrowserActivity.getWebReporter(activity).onUrlChanged(s);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 证书错误一律不放行
        if (handler != null) {
            try {
                // Cancelling makes WebView stop the request rather than show the page.
                handler.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String logMessage = "WebView - shouldOverrideUrlLoading: " + url;
        boolean handled = false;
        String lowerUrl = url.toLowerCase();
        // 处理非Http协议的特殊URL
        if ((lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://") || lowerUrl.startsWith("ftp://"))) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        try {
            // 处理可被第三方应用处理的URL Scheme
            Intent intent = Intent.parseUri(url, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ? Intent.URI_INTENT_SCHEME | Intent.URI_ANDROID_APP_SCHEME : Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
            handled = true;
        } catch (URISyntaxException e) {
            String errorMessage = "URISyntaxException: " + e.getLocalizedMessage();
        } catch (ActivityNotFoundException e1) {
            String errorMessage = "ActivityNotFoundException: " + e1.getLocalizedMessage();
            // No app for the scheme still counts as handled, so the WebView does not try to load a
            // URL it cannot show. A URL that fails to parse falls through to the default handling.
            handled = true;
        }
        if (handled) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

}
