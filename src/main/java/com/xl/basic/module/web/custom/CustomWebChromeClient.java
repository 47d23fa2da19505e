/*
 * Chrome client for CustomWebViewActivity. It copies page titles into the title view unless the
 * intent gave one. It answers file chooser requests by storing the callback on the activity and
 * opening the photo picker, and the activity later completes that callback from its take-photo
 * result handlers.
 */
package com.xl.basic.module.web.custom;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xl.basic.coreutils.misc.FeedsHelper;

public class CustomWebChromeClient extends WebChromeClient {

    public final CustomWebViewActivity activity;

    public CustomWebChromeClient(CustomWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title given by the intent is kept over the page title
        if (!activity.titleSet && !FeedsHelper.isNullOrUndefined(title)) {
            activity.titleView.setText(title);
        }
    }

    // Photo Module

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallback = filePathCallback;
        activity.getTakePhoto().pickPhoto();
        return true;
    }
}
