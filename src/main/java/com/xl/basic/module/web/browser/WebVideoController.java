/*
 * Shows a page's full-screen video in a container view and tells WebView when it is hidden.
 * BrowserChromeClient calls enterFullscreen and then showCustomView to add the view and keep
 * WebView's callback, and exitFullscreen to remove the view and answer the callback. The callback
 * is nulled after its one call, so it is never answered twice. As a lifecycle observer, it also
 * answers a still-pending callback when the activity is destroyed.
 */
package com.xl.basic.module.web.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class WebVideoController implements LifecycleObserver {

    public ViewGroup fullscreenContainer;

    public WebChromeClient.CustomViewCallback customViewCallback;

    public void setFullscreenContainer(ViewGroup fullscreenContainer) {
        this.fullscreenContainer = fullscreenContainer;
    }

    public void enterFullscreen(Activity activity) {
        if (fullscreenContainer == null) {
            return;
        }
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    public void exitFullscreen(Activity activity) {
        if (fullscreenContainer != null) {
            // The video view leaves with fullscreen, so the next one does not stack on it.
            fullscreenContainer.removeAllViews();
            fullscreenContainer.setVisibility(View.GONE);
        }
        if (customViewCallback != null) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            customViewCallback = null;
        }
    }

    /**
     * Without a container the view is not shown, but the callback is still kept so exitFullscreen
     * or onDestroy can answer it.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        this.customViewCallback = callback;
        if (fullscreenContainer != null) {
            fullscreenContainer.addView(view);
            fullscreenContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (customViewCallback != null) {
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Throwable ignore) {
            }
            customViewCallback = null;
        }
    }

}
