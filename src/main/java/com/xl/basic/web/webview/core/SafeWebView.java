/*
 * A WebView whose only change is that setOverScrollMode swallows any exception the platform
 * throws; the constructors just forward to WebView.
 */
package com.xl.basic.web.webview.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
    }


    @Override
    public void setOverScrollMode(int mode) {
        // If the call fails, the over-scroll mode stays as it was and the exception never reaches
        // whoever set it.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
        }
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
