/*
 * Handler callback for BrowserWebView's delayed check: on MSG_CHECK_WHITE_BLANK it hides the error
 * view if it is showing, and it ignores other message codes.
 */
package com.xl.basic.module.web.browser.webview;

import android.os.Handler;
import android.os.Message;

public class BlankViewHideCallback implements Handler.Callback {

    public final BrowserWebView webView;

    public BlankViewHideCallback(BrowserWebView browserWebView) {
        this.webView = browserWebView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case BrowserWebView.MSG_CHECK_WHITE_BLANK:
                BrowserWebView.hideErrorView(webView);
                break;
            default:
                break;
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never called.
        return true;
    }
}
