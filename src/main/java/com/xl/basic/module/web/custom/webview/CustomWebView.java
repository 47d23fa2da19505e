/*
 * Wraps an inflated WebView and an error overlay, sets up the WebView's settings, JavaScript
 * bridge, download listener and proxy clients, and shows or hides the overlay as pages load.
 * CustomWebViewClient reports page start, finish and errors back through the static helpers, which
 * read and write the shared hasError flag. Each page start or non-script load posts a delayed
 * handler message (what 2), and showLoadError cancels it before revealing the overlay. Teardown
 * runs in two steps: release moves the inner WebView into the webView field and posts
 * DestroyWebViewTask, and destroyWebView, reached from that task or from onDetachedFromWindow,
 * destroys and detaches it.
 */
package com.xl.basic.module.web.custom.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.module.web.R;
import com.xl.basic.module.web.custom.BaseWebActivity;
import com.xl.basic.web.jsbridge.JsBridgeInterface;
import com.xl.basic.web.webview.core.ProxyWebChromeClient;
import com.xl.basic.web.webview.core.ProxyWebViewClient;
import com.xl.basic.web.webview.core.WebViewCore;
import com.xl.basic.web.webview.core.WebViewEx;
import com.xl.basic.xlui.widget.ErrorBlankView;

public class CustomWebView extends WebViewCore {

    /**
     * Holds the inner WebView only between release and its destruction; destroyWebView does
     * anything only while this is non-null.
     */
    public WebView webView;

    public CustomJsBridge bridge;

    public BaseWebActivity webViewActivity;

    /**
     * Cleared when a page starts or a non-script URL loads, set by the client's error callbacks,
     * and read in onPageFinished to decide whether to show the overlay.
     */
    public boolean hasError = false;

    public final PageExtraInfo userDataStore = new PageExtraInfo();

    /**
     * Messages with what 2 go to this callback; scheduleErrorHide posts them and showLoadError
     * removes them.
     */
    public Handler.Callback handlerCallback = new HideErrorCallback(this);

    public Handler handler = new Handler(handlerCallback);

    public ErrorBlankView errorView;

    public ProxyWebChromeClient chromeClient = new ProxyWebChromeClient();
    /**
     * The proxies hold the caller's clients as delegates, so these wrappers stay installed on the
     * inner WebView.
     */
    public ProxyWebViewClient webClient = new CustomWebViewClient(this);

    public static void refreshAfterPageFinished(CustomWebView cWView) {
        cWView.notifyPageFinished();
    }

    public static boolean isPageLoadError(CustomWebView cWView) {
        return cWView.hasError;
    }

    /**
     * Returns the value it stores, so a caller can set and test the flag in one expression.
     */
    public static boolean setErrorState(CustomWebView cWView, boolean hasError) {
        cWView.hasError = hasError;
        return hasError;
    }

    public static void destroyWebViewIfAttached(CustomWebView cWView) {
        cWView.destroyWebView();
    }

    /**
     * Runs only while a WebView is available; after an error it empties the failed document's body
     * before the overlay appears.
     */
    public static void clearPageBody(CustomWebView cWView) {
        if (cWView.isWebViewAvailable()) {
            cWView.evaluateJavascript("document.body.innerHTML=\"\";", null);
        }
    }

    /**
     * errorView must be non-null here; a view that is not VISIBLE is left as it is.
     */
    public static void hideErrorView(CustomWebView customWebView) {
        if(customWebView.errorView.getVisibility() == View.VISIBLE) {
            customWebView.errorView.setVisibility(View.GONE);
        }
    }

    public DownloadListener downloadListener = new DownloadStartListener(this);

    public static void handleDownloadUrl(CustomWebView cWView, String url) {
        cWView.onDownloadUrl(url);
    }

    public final void onDownloadUrl(String url) {
    }

    /**
     * Returns 0 unless an activity is set and reports immersive mode, in which case the activity's
     * title bar height is used.
     */
    public int getTitleBarHeight() {
        if(webViewActivity == null) {
            return 0;
        }
        if(webViewActivity.isImmersive()) {
            return webViewActivity.getTitleBarHeight();
        } else {
            return 0;
        }
    }

    public PageExtraInfo getUserDataStore() {
        return userDataStore;
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Returns the caller's client held by the proxy, not the proxy installed on the view.
        return chromeClient.delegate;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webClient.getDelegate();
    }

    /**
     * Tears down the bridge first and clears its pending handler messages so none reach the host,
     * then stops loading, unregisters the interface and hands the WebView over.
     */
    public void release() {
        if(bridge != null) {
            bridge.destroyed = true;
            JsBridgeInterface jsInterface = bridge.jsInterface;
            if (jsInterface != null) {
                jsInterface.destroy();
            }
            bridge.onDestroy();
            bridge.handler.removeCallbacksAndMessages(null);
            bridge.host = null;
            bridge = null;
        }
        if(this.innerWebView != null) {
            this.innerWebView.stopLoading();
            // The WebView is kept in webView after innerWebView is cleared, so destroyWebView can
            // still find it.
            webView = this.innerWebView;
            webView.removeJavascriptInterface("XLJSWebViewBridge");
            this.innerWebView = null;
            // Destruction waits 500 ms; the task destroys only if the view is still attached,
            // because detaching already calls destroyWebView.
            postDelayed(new DestroyWebViewTask(this), 500);
        }
        if(this.innerWebView != null) {
            removeView(this.innerWebView);
            this.innerWebView.removeAllViews();
            this.innerWebView.destroy();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Script URLs skip the reset, so injecting JavaScript neither clears a recorded error nor
        // reschedules the hide; url must not be null.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url);
        } else {
            this.hasError = false;
            this.scheduleErrorHide();
            super.loadUrl(url);
        }
    }

    /**
     * Replaces any pending what-2 message, so repeated calls within 500 ms leave one message timed
     * from the last call.
     */
    public void scheduleErrorHide() {
        if (this.handler.hasMessages(2)) {
            this.handler.removeMessages(2);
        }

        this.handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Destroys first and then removes the view from its parent; any Throwable is swallowed, and
     * the finally block nulls the field so later calls do nothing.
     */
    public final void destroyWebView() {
        if (webView != null) {
            try {
                StringBuilder log = new StringBuilder();
                log.append("Destroy WebView; ");
                log.append(webView);
                webView.destroy();
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
            } catch (Throwable ignored) {
            } finally {
                webView = null;
            }
        }
    }

    public void applyErrorBackground() {
        this.errorView.setBackgroundResource(R.drawable.web_webview_error_bg);
    }

    @Override
    public void onDetachedFromWindow() {
        // Only destroys a WebView that release already moved into webView; innerWebView is not
        // touched here.
        this.destroyWebView();
        super.onDetachedFromWindow();
    }

    public void showLoadError() {
        if (this.errorView == null) {
            return;
        }

        // Cancels the pending hide so it cannot undo the overlay shown below.
        if (this.handler.hasMessages(2)) {
            this.handler.removeMessages(2);
        }

        // When offline, the network-error variant is shown with a visible retry button; otherwise
        // blank type 1 shows the generic page-error content and the button's visibility is left
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
            this.errorView.setVisibility(View.VISIBLE);
            this.errorView.showNetworkError();
            this.errorView.setActionButtonVisibility(View.VISIBLE);
            this.errorView.setActionButtonListener(this.retryListener);
            return;
        }

        this.errorView.setBlankViewType(1);
        this.errorView.setBlankContent(R.drawable.commonui_blank_ic_video, R.string.browser_page_error_cannot_open_tip, 0);
        this.errorView.setVisibility(View.VISIBLE);
        this.errorView.setActionButtonListener(this.retryListener);
    }

    public View.OnClickListener retryListener = new RetryClickListener(this);

    /**
     * The listener is attached only when the inner view is a WebViewEx; otherwise the call has no
     * effect.
     */
    public void setOnScrollChangedListener(WebViewEx.OnScrollChangedListener listener) {
        if (this.innerWebView instanceof WebViewEx) {
            ((WebViewEx) this.innerWebView).setOnScrollChangedListener(listener);
        }

    }

    /**
     * Only immersive activities receive the transparency flag; otherwise nothing changes.
     */
    public void setTransparent(boolean transparent) {
        if (webViewActivity != null) {
            if (webViewActivity.isImmersive()) {
                webViewActivity.setTransparent(transparent);
            }
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        // Wraps the given client in the proxy and registers the proxy with the superclass, so
        // getWebChromeClient returns the given client.
        chromeClient.delegate = webChromeClient;
        super.setWebChromeClient(this.chromeClient);
    }

    public void setWebViewActivity(BaseWebActivity activity) {
        this.webViewActivity = activity;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        // Same wrapping as for the chrome client, using the view-client proxy.
        webClient.delegate = webViewClient;
        super.setWebViewClient(webClient);
    }

    public final void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_webview, this, true);
        errorView = view.findViewById(R.id.error_blank_layout);
        innerWebView = view.findViewById(R.id.custom_webview);
        final WebView webView = this.innerWebView;
        // FLAG_DEBUGGABLE is set for debug builds; setWebContentsDebuggingEnabled is process-wide
        // and affects every WebView in the app.
        boolean isDebugMode = (this.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (isDebugMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Layout-editor previews skip all WebView setup, which leaves the bridge null.
        if (!this.isInEditMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }

            CookieManager.getInstance().setAcceptCookie(true);
            WebSettings setting = webView.getSettings();
            // Appends the custom feed tag to the default user agent rather than replacing it.
            setting.setUserAgentString(setting.getUserAgentString() + FeedsHelper.buildUserAgent("custom").build());
            setting.setJavaScriptEnabled(true);
            setting.setDomStorageEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setAllowUniversalAccessFromFileURLs(false);
            setting.setAllowFileAccess(true);
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowContentAccess(true);
            setting.setDatabasePath(this.getContext().getApplicationContext().getDir("database", 0).getPath());
            setting.setLoadWithOverviewMode(true);
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            setting.setBlockNetworkImage(false);
            setting.setAppCacheEnabled(true);
            setting.setAppCachePath(this.getContext().getApplicationContext().getCacheDir().getPath());
            setting.setDefaultTextEncodingName("UTF-8");
            setting.setSupportZoom(false);
            setting.setBuiltInZoomControls(false);
            setting.setDisplayZoomControls(false);
            setting.setTextSize(WebSettings.TextSize.NORMAL);

            if (Build.VERSION.SDK_INT >= 17) {
                setting.setMediaPlaybackRequiresUserGesture(false);
            }

            if (Build.VERSION.SDK_INT >= 21) {
                // Compatibility mode lets HTTPS pages load some HTTP subresources instead of
                // blocking all of them.
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            webView.getSettings().setUseWideViewPort(true);
            // Installed on the inner WebView itself; callers' clients are later attached as
            // delegates through this class's setters.
            webView.setWebChromeClient(this.chromeClient);
            webView.setWebViewClient(webClient);
            this.bridge = new CustomJsBridge(this.getContext(), this);
            // Exposes the bridge's interface to page scripts under the name the bridge supplies.
            webView.addJavascriptInterface(this.bridge.getJsInterface(), bridge.getInterfaceName());
            webView.setDownloadListener(this.downloadListener);
            StringBuilder sb = new StringBuilder();
            sb.append("Create WebView; ");
            sb.append(webView);
        }
    }

    /**
     * Each constructor inflates the layout and configures the WebView right after the superclass
     * constructor returns.
     */
    public CustomWebView(Context context) {
        super(context);
        initView(context);
    }

    public CustomWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public CustomWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }
}
