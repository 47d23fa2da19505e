/*
 * A WebChromeClient that hands selected callbacks to a replaceable delegate and otherwise falls
 * back to the platform defaults. Progress, title and icon are dropped when no delegate is set,
 * while the poster, custom view and file chooser calls go to the base class then. Callbacks not
 * overridden here go to the base class and never reach the delegate.
 */
package com.xl.basic.web.webview.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The chrome client a web view core keeps installed: subclasses do their own work and every call
 * goes on to the delegate the page owner set.
 */
public class ProxyWebChromeClient extends WebChromeClient {

    public WebChromeClient delegate;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Without a delegate progress is dropped; the base implementation does nothing with it
        // anyway.
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) {
            delegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (delegate != null) {
            delegate.onReceivedIcon(view, icon);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A null poster from the delegate is returned as it is; the base default is used only when
        // no delegate is set.
        if (delegate != null) {
            return delegate.getDefaultVideoPoster();
        }
        return super.getDefaultVideoPoster();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) {
            delegate.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) {
            delegate.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The delegate's answer is passed back: true means it took filePathCallback and must call
        // it, false lets the web view treat the chooser as not shown.
        if (delegate != null) {
            return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // The base class returns false, so with no delegate no chooser opens.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
