/*
 * Hosts an inner WebView found by id after layout inflation, configures its settings, cookies and
 * JavaScript bridge, and wraps caller-supplied chrome and view clients in proxy clients that hold
 * the caller's client as a delegate. Page progress flows from the proxy chrome client into a
 * ProgressController that drives a ProgressBar, with a timer-based creep below 90 percent, and is
 * then passed on to each registered PageEventListener. Error state is a flag set through static
 * helpers and cleared on each loadUrl. An error view is shown on demand, and a delayed handler
 * message can hide it again. Most calls depend on onFinishInflate, which creates the bridge and
 * controller that release later tears down.
 */
package com.xl.basic.module.web.browser.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.module.web.R;
import com.xl.basic.module.web.custom.webview.PageExtraInfo;
import com.xl.basic.web.webview.core.ProxyWebChromeClient;
import com.xl.basic.web.webview.core.ProxyWebViewClient;
import com.xl.basic.web.webview.core.WebViewCore;
import com.xl.basic.xlui.widget.ErrorBlankView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrowserWebView extends WebViewCore {

    public static final String TAG = "BrowserWebView";

    // Delayed message that hides the error view again while a page loads
    static final int MSG_CHECK_WHITE_BLANK = 2;

    /**
     * Final, so getUserDataStore returns the same instance for the view's whole life.
     */
    public final PageExtraInfo userDataStore = new PageExtraInfo();

    /**
     * Starts as the progress-tracking proxy; setSupportFullScreenVideo swaps it for the
     * full-screen subclass and carries the delegate over.
     */
    public ProxyWebChromeClient chromeClient = new ProgressChromeClient();

    /**
     * setWebViewClient only changes this proxy's delegate, so the proxy itself stays installed.
     */
    public ProxyWebViewClient webViewClient = new BrowserWebViewClient(this);

    /**
     * Null until onFinishInflate runs, which also registers the bridge's interface object with the
     * inner WebView.
     */
    public JsBridge jsBridge;

    /**
     * Created by onFinishInflate or setProgressBar, whichever runs first; the other only rebinds
     * its bar.
     */
    public ProgressController progressController;

    public ProgressBar progressBar;

    public ErrorBlankView errorView;

    /**
     * Copy-on-write lists let listeners be added or removed while a callback loop iterates, since
     * each loop walks a snapshot.
     */
    public List<PageLoadListener> pageLoadListeners = new CopyOnWriteArrayList<>();

    public List<PageEventListener> pageListeners = new CopyOnWriteArrayList<>();

    /**
     * Set by setError and cleared by loadUrl and clearError; the error code passed in is not kept.
     */
    public boolean hasError = false;

    public Handler.Callback handlerCallback = new BlankViewHideCallback(this);

    /**
     * Built with no explicit Looper, so it binds to the looper of the thread that constructs the
     * view and runs handlerCallback there.
     */
    public Handler handler = new Handler(handlerCallback);

    public boolean loading = false;

    public String movieId;

    public BrowserWebView(Context context) {
        super(context);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BrowserWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public JsBridge getJsBridge() {
        return jsBridge;
    }

    public PageExtraInfo getUserDataStore() {
        return userDataStore;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Compares case-insensitively against one fixed data URL; a null url returns false.
     */
    public final boolean isBlankUrl(String url) {
        return "data:text/html,chromewebdata".equalsIgnoreCase(url);
    }

    private void setErrorOccurred(int errorCode) {
        hasError = true;
    }

    /**
     * Any pending check is cancelled before re-arming, so only one message is queued and it fires
     * 500 ms after the latest call; calls at 0 ms and 300 ms fire once, at 800 ms.
     */
    public void scheduleBlankCheck() {
        if (handler.hasMessages(MSG_CHECK_WHITE_BLANK)) {
            handler.removeMessages(MSG_CHECK_WHITE_BLANK);
        }
        handler.sendEmptyMessageDelayed(MSG_CHECK_WHITE_BLANK, 500);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views are looked up by id, so this view must be inflated from a layout that
        // contains all three ids.
        errorView = findViewById(R.id.webview_error_view);
        progressBar = findViewById(R.id.webview_progress_bar);


        innerWebView = findViewById(R.id.webview);
        innerWebView.setOnTouchListener(new FocusTouchListener(this));

        // If setProgressBar ran before inflation, its controller is kept and only pointed at the
        // inflated bar.
        if (progressController == null) {
            progressController = new ProgressController(progressBar);
        } else {
            progressController.progressBar = progressBar;
        }

        WebView webView = this.innerWebView;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Remote debugging is switched on only for debuggable builds of the app.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // In the layout editor the method stops here, so no cookie, settings, client or bridge
        // setup happens and jsBridge stays null.
        if (isInEditMode()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is set per WebView and exists only from API 21, hence
            // the version check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        WebSettings setting = webView.getSettings();
        // The built token is appended to the stock user agent rather than replacing it.
        setting.setUserAgentString(
            setting.getUserAgentString() + FeedsHelper.buildUserAgent("browser").build());
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowContentAccess(true);
        setting.setDatabaseEnabled(true);
        // Database and app cache paths both sit under the application context's private
        // directories.
        String databasePath = getContext().getApplicationContext()
            .getDir("database", Context.MODE_PRIVATE).getPath();
        setting.setDatabasePath(databasePath);
        setting.setLoadWithOverviewMode(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setAppCacheEnabled(true);
        String cacheDirPath = getContext().getApplicationContext().getCacheDir()
            .getPath();
        setting.setAppCachePath(cacheDirPath);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setSupportZoom(false);
        setting.setBuiltInZoomControls(false);
        setting.setDisplayZoomControls(false);
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setMediaPlaybackRequiresUserGesture(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        setting.setUseWideViewPort(true);
        // Compatibility mode lets some insecure subresources load on secure pages; the setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The proxies are set directly on the inner WebView rather than through the overrides
        // below, so their delegates are left as they were.
        webView.setWebChromeClient(chromeClient);

        webView.setWebViewClient(webViewClient);

        // getJsBridge returns null until this line runs.
        jsBridge = new JsBridge(getContext(), this);
        webView.addJavascriptInterface(jsBridge.jsInterface, jsBridge.getInterfaceName());
    }

    @Override
    public void setWebChromeClient(WebChromeClient chrome) {
        // The caller's client becomes the proxy's delegate, and the proxy is what gets installed,
        // so progress and listener callbacks keep working.
        ProxyWebChromeClient chromeClient = this.chromeClient;
        chromeClient.delegate = chrome;
        super.setWebChromeClient(chromeClient);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        ProxyWebViewClient webViewClient = this.webViewClient;
        webViewClient.delegate = client;
        super.setWebViewClient(webViewClient);
    }

    public void setBrowserSnifferEnabled(boolean enabled) {

    }

    @Override
    public void loadUrl(String url) {
        // Clears the previous page's error before loading, so hasError reflects only the new load.
        hasError = false;
        super.loadUrl(url);
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Returns the caller's delegate rather than the installed proxy, mirroring
        // setWebChromeClient.
        return chromeClient.delegate;
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient.getDelegate();
    }

    public void setSupportFullScreenVideo(boolean enable) {
        // Before inflation there is no inner view to install on, so the request is dropped rather
        // than remembered.
        if (innerWebView == null) {
            return;
        }
        if (enable) {
            // The client is swapped only when its current class differs, so repeated calls with
            // the same flag leave the installed client untouched.
            if (!(chromeClient instanceof FullScreenChromeClient)) {
                FullScreenChromeClient chrome = new FullScreenChromeClient();
                chrome.delegate = chromeClient.delegate;
                this.chromeClient = chrome;
                innerWebView.setWebChromeClient(chromeClient);
            }
        } else {
            if (chromeClient instanceof FullScreenChromeClient) {
                ProgressChromeClient chrome = new ProgressChromeClient();
                chrome.delegate = chromeClient.delegate;
                this.chromeClient = chrome;
                innerWebView.setWebChromeClient(chromeClient);
            }
        }
    }

    public void release() {
        // Stops all progress animation first (pending handler work, finish and creep tasks, the
        // timer), then detaches the bar so no task touches it afterwards.
        ProgressController controller = progressController;
        controller.handler.removeCallbacksAndMessages(null);
        controller.cancelFinishTask();
        controller.cancelCreepTask();
        if (controller.timer != null) {
            controller.timer.cancel();
            controller.timer = null;
        }
        controller.progressBar = null;
        if (innerWebView != null) {
            // Loading a blank page stops the current page and, through loadUrl, clears hasError.
            loadUrl("about:blank");
        }
        // Requires jsBridge, which exists only after onFinishInflate has completed outside edit
        // mode.
        getJsBridge().messageQueue.cancelAll();
        WebView view = innerWebView;
        if (view != null) {
            // The inner view is detached from this container before it is destroyed, and must not
            // be used afterwards.
            removeView(view);
            innerWebView.removeAllViews();
            innerWebView.destroy();
        }
    }


    /**
     * Feeds page progress into the ProgressController and relays progress, icon and title to each
     * PageEventListener after its superclass call.
     */
    private class ProgressChromeClient extends ProxyWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (getProgressBar(BrowserWebView.this) != null) {
                ProgressController controller = progressController;
                // Records the reported value before branching, so the controller holds the latest
                // figure on every call that has a bar.
                controller.barProgress = newProgress;
                // At 100 the controller completes the bar. From 90 to 99 creeping stops and the
                // bar only moves forward, so a report of 92 while the bar shows 95 leaves it at
                // 95. Below 90 a creep task may start.
                if (newProgress >= 100) {
                    controller.updateProgress();
                } else if (newProgress >= 90) {
                    progressController.cancelCreepTask();
                    if (newProgress >= getProgressBar(BrowserWebView.this).getProgress()) {
                        getProgressBar(BrowserWebView.this).setProgress(newProgress);
                    }
                } else {
                    // Let the bar creep forward until the page reports more progress
                    ProgressController creepController = progressController;
                    // A new creep starts only if none is running, no finish task is pending and
                    // the timer exists; it restarts from 0 and repeats at the controller's
                    // interval.
                    if (creepController.creepTask == null && creepController.finishTask == null
                        && creepController.timer != null) {
                        creepController.creepProgress = 0;
                        creepController.creepTask = new CreepProgressTask(creepController);
                        creepController.timer.schedule(creepController.creepTask, 0L,
                            creepController.interval);
                    }
                }
            }

            // Listeners are told of every progress report, even when no progress bar is attached.
            if (getPageListeners(BrowserWebView.this) != null) {
                for (PageEventListener listener
                    : (List<PageEventListener>) getPageListeners(BrowserWebView.this)) {
                    listener.onProgressChanged2(view, newProgress);
                }
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);

            if (getPageListeners(BrowserWebView.this) != null) {
                for (PageEventListener listener
                    : (List<PageEventListener>) getPageListeners(BrowserWebView.this)) {
                    listener.onReceivedIcon2(view, icon);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (getPageListeners(BrowserWebView.this) != null) {
                for (PageEventListener listener
                    : (List<PageEventListener>) getPageListeners(BrowserWebView.this)) {
                    listener.onReceivedTitle2(view, title);
                }
            }
        }
    }

    /**
     * Adds custom-view handling for full-screen video: each show or hide call goes to the delegate
     * when one is set, otherwise to the superclass.
     */
    private class FullScreenChromeClient extends ProgressChromeClient {

        @Override
        public void onHideCustomView() {
            WebChromeClient chrome = delegate;
            if (chrome != null) {
                chrome.onHideCustomView();
            } else {
                super.onHideCustomView();
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            WebChromeClient chrome = delegate;
            if (chrome != null) {
                chrome.onShowCustomView(view, callback);
            } else {
                super.onShowCustomView(view, callback);
            }
        }


        @Override
        public void onShowCustomView(View view, int requestedOrientation,
            CustomViewCallback callback) {
            WebChromeClient chrome = delegate;
            if (chrome != null) {
                chrome.onShowCustomView(view, requestedOrientation, callback);
            } else {
                super.onShowCustomView(view, requestedOrientation,
                    callback);
            }
        }
    }

    /**
     * Can run before or after inflation; if it runs before, onFinishInflate later replaces this
     * bar with the one found by id.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;

        if (progressController == null) {
            progressController = new ProgressController(this.progressBar);
        } else {
            progressController.progressBar = this.progressBar;
        }
    }

    public void showErrorView() {
        if (errorView == null) {
            return;
        }
        // A pending blank check would hide the error view again, so it is cancelled before the
        // view is shown.
        if (handler.hasMessages(MSG_CHECK_WHITE_BLANK)) {
            handler.removeMessages(MSG_CHECK_WHITE_BLANK);
        }
        // Offline, the network error is shown with a visible retry button; online, the cannot-open
        // page tip is shown. Both cases attach retryListener to the action button.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            errorView.setVisibility(View.VISIBLE);
            errorView.showNetworkError();

            errorView.setActionButtonVisibility(View.VISIBLE);
            errorView.setActionButtonListener(retryListener);
        } else {
            errorView.setBlankViewType(1);
            errorView.setBlankContent(R.drawable.commonui_blank_ic_video,
                R.string.browser_page_error_cannot_open_tip, 0);
            errorView.setVisibility(View.VISIBLE);
            errorView.setActionButtonListener(retryListener);
        }
    }

    public View.OnClickListener retryListener = new RetryClickListener(this);

    /**
     * Receives the chrome callbacks that ProgressChromeClient relays, in the order the listeners
     * were added.
     */
    public interface PageEventListener {

        void onProgressChanged2(WebView view, int newProgress);

        void onReceivedIcon2(WebView view, Bitmap icon);

        void onReceivedTitle2(WebView view, String title);
    }

    public interface PageLoadListener {

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap icon);
    }

    /**
     * Static forwarding helpers; each reads or writes the given view's state directly.
     */
    public static boolean isBlankUrl(BrowserWebView webView, String url) {
        return webView.isBlankUrl(url);
    }

    public static ProgressBar getProgressBar(BrowserWebView webView) {
        return webView.progressBar;
    }

    /**
     * Returns the live list itself, not a copy, so additions through it reach this view.
     */
    public static List getPageLoadListeners(BrowserWebView webView) {
        return webView.pageLoadListeners;
    }

    public static List getPageListeners(BrowserWebView webView) {
        return webView.pageListeners;
    }

    public static void clearError(BrowserWebView webView) {
        webView.hasError = false;
    }

    /**
     * Empties the page body through JavaScript without navigating, and does nothing when the inner
     * view is unavailable; the result callback is null.
     */
    public static void clearContent(BrowserWebView webView) {
        if (webView.isWebViewAvailable()) {
            webView.evaluateJavascript("document.body.innerHTML=\"\";", null);
        }
    }

    public static void onPageDone(BrowserWebView webView) {
        webView.notifyPageFinished();
    }

    /**
     * Acts only on a visible error view, leaving an invisible one as it is.
     */
    public static void hideErrorView(BrowserWebView webView) {
        if (webView.errorView != null && webView.errorView.getVisibility() == View.VISIBLE) {
            webView.errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The error code is ignored; only the flag is set.
     */
    public static void setError(BrowserWebView webView, int errorCode) {
        webView.hasError = true;
    }
}
