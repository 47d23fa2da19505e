/*
 * Wraps a WebView held in innerWebView and forwards navigation, lifecycle, client and script calls
 * to it. While the field is null, those calls do nothing or return null or false. A page registers
 * one callback name through registerVisibleChangeListener. dispatchVisibleChange then builds a
 * JsCallback whose data is {"visible": isShown()} and passes its script to runJavaScript.
 * runJavaScript evaluates it on the main thread directly and posts a ScriptRunnable from any other
 * thread. Registration, notifyPageFinished and view or window visibility changes all trigger that
 * dispatch, so the page hears the state when it asks, when it loads and when the state changes.
 */
package com.xl.basic.web.webview.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.xl.basic.web.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A FrameLayout around the page's WebView (innerWebView), which subclasses set up. Web view calls
 * go to the inner view while it exists; the page can listen to the core's visibility.
 */
public class WebViewCore extends FrameLayout {

    /**
     * Assigned from outside this class and null until then; every forwarding method below checks
     * it, except getSettings.
     */
    public WebView innerWebView;
    public boolean pageLoaded = false;
    /**
     * The page function told of visibility changes (xlRegisterListener "visibleChange").
     */
    public String visibleChangeCallback;

    public WebViewCore(Context context) {
        super(context);
    }

    public WebViewCore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebViewCore(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isWebViewAvailable() {
        return innerWebView != null;
    }

    /**
     * No null check here, so callers must make sure innerWebView is set first, for example through
     * isWebViewAvailable.
     */
    public WebSettings getSettings() {
        return innerWebView.getSettings();
    }

    public void loadUrl(String url) {
        if (innerWebView != null) {
            innerWebView.loadUrl(url);
        }
    }

    public void reload() {
        if (innerWebView != null) {
            innerWebView.reload();
        }
    }

    public void stopLoading() {
        if (innerWebView != null) {
            innerWebView.stopLoading();
        }
    }

    public String getUrl() {
        return innerWebView == null ? null : innerWebView.getUrl();
    }

    public boolean canGoBack() {
        return innerWebView != null && innerWebView.canGoBack();
    }

    public void goBack() {
        if (innerWebView != null) {
            innerWebView.goBack();
        }
    }

    public boolean canGoForward() {
        return innerWebView != null && innerWebView.canGoForward();
    }

    public void goForward() {
        if (innerWebView != null) {
            innerWebView.goForward();
        }
    }

    public void onPause() {
        if (innerWebView != null) {
            innerWebView.onPause();
        }
    }

    public void onResume() {
        if (innerWebView != null) {
            innerWebView.onResume();
        }
    }

    public void pauseTimers() {
        if (innerWebView != null) {
            innerWebView.pauseTimers();
        }
    }

    public void resumeTimers() {
        if (innerWebView != null) {
            innerWebView.resumeTimers();
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (innerWebView != null) {
            innerWebView.setDownloadListener(listener);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (innerWebView != null) {
            innerWebView.setWebChromeClient(client);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        if (innerWebView != null) {
            innerWebView.setWebViewClient(client);
        }
    }

    public WebChromeClient getWebChromeClient() {
        return innerWebView == null ? null : innerWebView.getWebChromeClient();
    }

    public WebViewClient getWebViewClient() {
        return innerWebView == null ? null : innerWebView.getWebViewClient();
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (innerWebView != null) {
            innerWebView.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * Runs a script sent by the bridge; off the main thread it is posted there.
     */
    public void runJavaScript(final String script) {
        // WebView expects evaluateJavascript on its UI thread, so a script sent from a bridge
        // worker thread is never run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            // View.post queues the runnable for this view's UI thread. ScriptRunnable goes back
            // through evaluateJavascript, so innerWebView is checked for null again when the
            // script runs.
            post(new ScriptRunnable(this, script));
        }
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    public void setPageLoaded(boolean pageLoaded) {
        this.pageLoaded = pageLoaded;
    }

    /**
     * A loaded page is told the current visibility again.
     */
    public void notifyPageFinished() {
        dispatchVisibleChange();
    }

    public void registerVisibleChangeListener(String callback) {
        // Only one callback is kept, so a second registration replaces the first.
        visibleChangeCallback = callback;
        // Dispatching at once gives the page the current state without waiting for the next
        // change.
        dispatchVisibleChange();
    }

    public void unregisterVisibleChangeListener() {
        // Only clears the name; a script that was already posted still runs.
        visibleChangeCallback = null;
    }

    public final void dispatchVisibleChange() {
        // With no callback name, or no inner view, there is nothing to notify.
        if (TextUtils.isEmpty(visibleChangeCallback) || innerWebView == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // isShown is true only when this view and every ancestor are VISIBLE and the view is
        // attached to a window, so a hidden parent also reports false.
        data.put("visible", isShown());
        JsCallback callback = new JsCallback(visibleChangeCallback);
        callback.data = data;
        runJavaScript(callback.getScript());
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called when this view or any ancestor changes visibility, so hiding a parent container
        // also notifies the page.
        dispatchVisibleChange();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Covers the whole window being hidden, for example when the activity goes to the
        // background, which onVisibilityChanged alone does not report.
        dispatchVisibleChange();
    }

    /**
     * Holds the core rather than the WebView, so the posted script goes through the core's null
     * check on innerWebView when it runs.
     */
    public static class ScriptRunnable implements Runnable {
        public final WebViewCore core;
        public final String script;

        public ScriptRunnable(WebViewCore core, String script) {
            this.core = core;
            this.script = script;
        }

        @Override
        public void run() {
            core.evaluateJavascript(script, null);
        }
    }
}
