/*
 * Handles the view's delayed-hide message. Code 2 is the value scheduleErrorHide sends and
 * showLoadError cancels. Returning true for every message stops the Handler's own handleMessage
 * from running.
 */
package com.xl.basic.module.web.custom.webview;

import android.os.Handler;
import android.os.Message;

public class HideErrorCallback implements Handler.Callback {

    public final CustomWebView owner;

    public HideErrorCallback(CustomWebView owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 2) {
            CustomWebView.hideErrorView(owner);
        }

        return true;
    }
}
