/*
 * Requests focus for the touched view on every touch and returns false, so the view still handles
 * the event itself.
 */
package com.xl.basic.module.web.browser.webview;

import android.view.MotionEvent;
import android.view.View;

public class FocusTouchListener implements View.OnTouchListener {

    public FocusTouchListener(BrowserWebView webView) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        return false;
    }
}
