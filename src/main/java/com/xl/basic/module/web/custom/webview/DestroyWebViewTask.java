/*
 * Posted by release; after the delay it destroys the handed-off WebView if still attached,
 * skipping the isAttachedToWindow check below API 19.
 */
package com.xl.basic.module.web.custom.webview;

import android.os.Build;

public class DestroyWebViewTask implements Runnable {

    public final CustomWebView owner;

    public DestroyWebViewTask(CustomWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 19 || owner.isAttachedToWindow()) {
            CustomWebView.destroyWebViewIfAttached(owner);
        }

    }
}
