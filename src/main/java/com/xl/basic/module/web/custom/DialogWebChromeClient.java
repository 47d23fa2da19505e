/*
 * Chrome client for the dialog page; it receives page titles but does nothing with them, and it
 * does not keep the activity passed to its constructor.
 */
package com.xl.basic.module.web.custom;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xl.basic.coreutils.misc.FeedsHelper;

public class DialogWebChromeClient extends WebChromeClient {

    public DialogWebChromeClient(CustomWebViewDialogActivity activity) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!FeedsHelper.isNullOrUndefined(title)) {
            // the dialog shows no title
        }
    }
}
