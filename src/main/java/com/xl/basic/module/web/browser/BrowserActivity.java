/*
 * Shows a web page in a WebView, configured from the launching intent's "url", "from",
 * "extra_data", "is_immersion" and "is_back_to_home_page" extras. onCreate reads those extras and
 * builds the top and bottom bars. It wires BrowserChromeClient, BrowserWebViewClient and
 * BrowserNavController to this activity, then loads the URL or a search for it. The client classes
 * call back through the static accessors to update pageInfo, the search box, the back/forward
 * buttons and the page_show report, so pageInfo, reportPending and the from fields are state they
 * share. Photo picks started from the page's file chooser come back here through the onTake*
 * callbacks.
 */
package com.xl.basic.module.web.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.R;
import com.xl.basic.module.web.browser.webview.BrowserWebView;
import com.xl.basic.module.web.report.PageDurationTracker;
import com.xl.basic.module.web.report.ReportEvents;
import com.xl.basic.module.web.util.UrlUtils;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.share.ShareManager;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TExceptionType;
import org.devio.takephoto.model.TResult;

public class BrowserActivity extends TakePhotoActivity implements BrowserHost {

    public static final String TAG = "BrowserActivity";

    /**
     * Raw "from" extra; resolveTitle maps it to homeTitle, and the first page_show report carries
     * it.
     */
    public String from;

    public String url;

    public String extraData;

    /**
     * Source sent in the latest page_show event; reportPageShow copies it from pendingFrom.
     */
    public String lastFrom;

    /**
     * Source for the next page_show. It starts as the intent's from and becomes "browser" after
     * the first report, so later pages in this activity count as reached from inside the browser.
     */
    public String pendingFrom;

    /**
     * True hides the status bar placeholder and the top bar so the page fills the screen.
     */
    public boolean immersive;

    /**
     * When true, finish() relaunches the home feed before closing.
     */
    public boolean backToHome;

    /**
     * Pending file chooser answer, set by BrowserChromeClient.onShowFileChooser and cleared once
     * the photo picker responds, so each callback gets a single value.
     */
    public ValueCallback<Uri[]> filePathCallback;//回调Callback

    public ValueCallback<Uri> fileCallback; //回调Callback

    public BrowserWebView webView;

    /**
     * Cache for resolveTitle; empty means not yet resolved.
     */
    public String homeTitle = "";

    public BottomNavBarHolder bottomBar;

    public NavBarHolder navBar;

    public View statusBarPlaceholder;

    /**
     * True from onPageStarted until the first onPageFinished of that load, which makes page_show
     * fire once per started load even if finish is reported more than once.
     */
    public boolean reportPending = true;

    /**
     * URL and title of the current page. It is replaced with a fresh object whenever a different
     * URL starts loading, so an old title is not shown for a new URL.
     */
    public PageInfo pageInfo = new PageInfo();

    /**
     * Receives page start, title, progress and finish events from both clients; cleared in
     * onDestroy.
     */
    public final WebViewListenerGroup listeners = new WebViewListenerGroup();

    public NavActionListener navListener;

    public DownloadListener downloadListener = new NoopDownloadListener(this);

    public WebVideoController videoController = new WebVideoController();

    /**
     * Tracks time on a page: URL changes come from onPageStarted, onResume calls onPageResumed and
     * onPause reports the duration.
     */
    public PageDurationTracker webReporter = new PageDurationTracker();

    public WebChromeClient chromeClient = new BrowserChromeClient(this);

    public WebViewClient webViewClient = new BrowserWebViewClient(this);

    /**
     * The static accessors and setters below let the client and listener classes read and change
     * this activity's state; each setter returns the value it stored.
     */
    public static WebViewListenerGroup getListeners(BrowserActivity activity) {
        return activity.listeners;
    }

    public static PageInfo getPageInfo(BrowserActivity activity) {
        return activity.pageInfo;
    }

    public static BrowserWebView getWebView(BrowserActivity activity) {
        return activity.webView;
    }

    public static void refreshNavState(BrowserActivity activity) {
        activity.refreshNavState();
    }

    public static WebVideoController getVideoController(BrowserActivity activity) {
        return activity.videoController;
    }

    public static boolean isReportPending(BrowserActivity activity) {
        return activity.reportPending;
    }

    public static PageDurationTracker getWebReporter(BrowserActivity activity) {
        return activity.webReporter;
    }

    public static ValueCallback<Uri[]> setFilePathCallback(BrowserActivity activity, ValueCallback<Uri[]> callback) {
        activity.filePathCallback = callback;
        return callback;
    }

    public static boolean setReportPending(BrowserActivity activity, boolean pending) {
        activity.reportPending = pending;
        return pending;
    }

    public static void updatePageInfo(BrowserActivity activity, String url, boolean isPageStarted) {
        activity.updatePageInfo(url, isPageStarted);
    }

    /**
     * Order matters. The bars and navListener must exist before refreshNavState and the first
     * loadUrl, and both WebView clients are installed before any URL loads so the first page's
     * events reach pageInfo and the report.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setTransparentStatusBar(this);
        Intent i = getIntent();
        url = i.getStringExtra("url");
        from = i.getStringExtra("from");
        extraData = i.getStringExtra("extra_data");
        immersive = i.getBooleanExtra("is_immersion", false);
        //判断是否需要返回首页
        backToHome = i.getBooleanExtra("is_back_to_home_page", false);
        // Both start at the intent's source, so the first page_show reports it.
        lastFrom = pendingFrom = from;
        setContentView(R.layout.activity_browser);

        // 返回按钮
        View backView = findViewById(R.id.nav_back);
        backView.setOnClickListener(new CloseClickListener(this));

        // 状态栏占位图
        statusBarPlaceholder = findViewById(R.id.status_bar_placeholder);

        // 顶导航栏
        navBar = new NavBarHolder(findViewById(R.id.browser_nav_bar));

        // 底导航栏
        bottomBar = new BottomNavBarHolder(findViewById(R.id.browser_nav_bottom_bar),resolveTitle());

        // 全屏网页
        if (immersive) {
            // Immersive mode only hides views; the layout keeps both, and visibility is set here
            // on every create.
            statusBarPlaceholder.setVisibility(View.GONE);
            if (navBar.rootView != null) {
                navBar.rootView.setVisibility(View.GONE);
            }
        } else {
            statusBarPlaceholder.setVisibility(View.VISIBLE);
            if (navBar.rootView != null) {
                navBar.rootView.setVisibility(View.VISIBLE);
            }
        }

        // 导航栏动作监听
        navListener = new BrowserNavController(this);
        // One controller serves both bars. Their click listeners read it at click time, so
        // assigning it after the holders are built is enough.
        navBar.navListener = navListener;
        bottomBar.listener = navListener;
        // 底导航栏展示
        if (!TextUtils.isEmpty(url)) {
            if (navListener != null) {
                ((BrowserNavController) navListener).shouldSubmitSearch(url);
                // The bottom bar is made visible only when a URL was given; with no URL its
                // visibility stays as the layout defines it.
                if (bottomBar.rootView != null) {
                    bottomBar.rootView.setVisibility(View.VISIBLE);
                }
            } else if (bottomBar.rootView != null) {
                bottomBar.rootView.setVisibility(View.GONE);
            }
        }

        // 初始化Web控件
        webView = (BrowserWebView) findViewById(R.id.browser_webview);
        // resolveTitle already ran when the bottom bar was built. So when from is "homeurl" and
        // extra data was given, that data has moved into homeTitle, and extraData is empty here.
        webView.getUserDataStore().setExtraData(extraData);
        webView.getUserDataStore().setFrom(resolveTitle());
        webView.setSupportFullScreenVideo(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadListener);
        webView.setBrowserSnifferEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // 全屏容器注册
        videoController.setFullscreenContainer(
                (ViewGroup) findViewById(R.id.video_fullscreen_container));
        // Registered as a lifecycle observer so the controller's ON_DESTROY handler can answer a
        // still-pending full-screen callback.
        getLifecycle().addObserver(videoController);

        // 刷新Web状态
        refreshNavState();

        // 处理url
        String logMessage = "loadUrlOrSearch: " + url;
        if (!TextUtils.isEmpty(url) && (UrlUtils.isUrl(url) || url.startsWith("file:///"))) {
            String normalized = UrlUtils.normalizeUrl(url);
            loadUrl(normalized);
        } else {
            loadUrl(UrlUtils.buildGoogleSearchUrl(url));
        }
    }

    /**
     * The WebView is released and nulled first, so refreshNavState and the controller see null and
     * return early afterwards.
     */
    @Override
    public void onDestroy() {
        //资源释放
        if (null != webView) {
            webView.release();
            webView = null;
        }
        if(navBar != null){
            navBar.release();
        }
        // Drops any listeners registered on the group so they are not kept past the activity.
        listeners.listeners.clear();
        getLifecycle().removeObserver(videoController);
        super.onDestroy();
    }

    /**
     * Each pause reports the page duration to the tracker; onResume calls its onPageResumed
     * counterpart.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(null != webView){
            webView.onPause();
        }

        if (webReporter != null) {
            webReporter.reportDuration();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(navBar != null){
            navBar.activate();
        }
        if(null != webView){
            webView.onResume();
        }

        if (null != webReporter) {
            webReporter.onPageResumed();
        }
    }

    /**
     * Back walks the WebView history first. Only when there is none does the default back handling
     * close the activity.
     */
    @Override
    public void onBackPressed() {
        boolean handled =  (webView != null && webView.canGoBack());
        if (handled) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The close button and default back handling both end here, so the home relaunch happens
     * before the activity goes away.
     */
    @Override
    public void finish() {
        if (backToHome) {
            FeedsHelper.launchFromTask(this);
        }
        super.finish();
    }

    /**
     * Enables the bottom bar's back and forward buttons from the WebView history. It returns early
     * before the bar exists or after the WebView is released.
     */
    public final void refreshNavState() {
        if (null == bottomBar || null == webView) {
            return;
        }
        boolean canForward = webView.canGoForward();
        boolean canGoBack = webView.canGoBack();
        if (bottomBar.goBackView != null) {
            bottomBar.goBackView.setEnabled(canGoBack);
        }
        if (bottomBar.forwardView != null) {
            bottomBar.forwardView.setEnabled(canForward);
        }
    }

    /**
     * On page start, a different URL gets a new PageInfo, dropping the old title, while the same
     * URL keeps the object. On page finish, empty and data: URLs are ignored, and an existing
     * PageInfo only has its URL updated, so its title survives redirects. Example: start "a", then
     * finish "b" keeps the same object with url "b".
     */
    public final void updatePageInfo(String url, boolean isPageStarted) {
        if (isPageStarted) {
            if (pageInfo == null) {
                pageInfo = new PageInfo(url);
            } else if (!url.equals(pageInfo.url)) {
                pageInfo = new PageInfo(url);
            }
        } else {
            if (TextUtils.isEmpty(url) || url.startsWith("data:")) {
                return;
            }
            if (pageInfo == null) {
                pageInfo = new PageInfo(url);
            }
        }

        // Every path that reaches here has made pageInfo non-null.
        pageInfo.url = url;
    }

    /**
     * Shows the page title in the top bar's text field, falling back to the URL and then to an
     * empty string. The text is left alone while the field has focus, so it does not overwrite
     * what the user is typing.
     */
    public static void refreshSearchBox(BrowserActivity activity) {
        NavBarHolder navBar = activity.navBar;
        if (navBar == null) {
            return;
        }
        navBar.pageInfo = activity.pageInfo;
        if (navBar.searchEditText != null) {
            if (navBar.pageInfo != null) {
                String text = navBar.pageInfo.title;
                if (TextUtils.isEmpty(text)) {
                    text = navBar.pageInfo.url;
                }
                if (text == null) {
                    text = "";
                }
                if (!navBar.searchEditText.hasFocus()) {
                    navBar.searchEditText.setText(text);
                }
            }
        }
    }

    /**
     * Ignores empty input. Otherwise it resets pageInfo when the URL differs from the current one,
     * then loads. It needs webView, so it only works between onCreate and onDestroy.
     */
    public final void loadUrl(String url) {
        String logMessage = "loadUrl: " + url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pageInfo == null) {
            pageInfo = new PageInfo(url);
        } else if (!url.equals(pageInfo.url)) {
            pageInfo = new PageInfo(url);
        }
        webView.loadUrl(url);
    }

    /**
     * 检测标题来源
     */
    public final String resolveTitle(){
        // The result is resolved once and cached in homeTitle. "homeurl" becomes the extra data,
        // which is then emptied so it is used only once, or "home_page" if there is none.
        // "most_visited" and "favorite" become "home_moresite", and any other from is used as is.
        // An empty or null from leaves homeTitle empty, so it is recomputed on each call.
        if(!TextUtils.isEmpty(homeTitle)){
            return homeTitle;
        }else{
            homeTitle = from;
            if(!TextUtils.isEmpty(homeTitle) && from.equals("homeurl")){
                if(!TextUtils.isEmpty(extraData)){
                    homeTitle = extraData;
                    extraData = "";
                }else{
                    homeTitle = "home_page";
                }
            }else if (!TextUtils.isEmpty(from) && (from.equals("most_visited") || from.equals("favorite"))) {
                homeTitle = "home_moresite";
            }
            return homeTitle;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page's xlShare waits for the share app's result (request code 256).
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The picked image's URI goes to whichever callback is pending, the array form first. The
     * callback is then cleared so a later pick cannot answer an old chooser.
     */
    @Override
    public void onTakeSuccess(TResult result) {
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(new Uri[]{result.getImage().getUri()});
            filePathCallback = null;
        } else if (null != fileCallback) {
            fileCallback.onReceiveValue(result.getImage().getUri());
            fileCallback = null;
        }
    }

    /**
     * Cancel answers the pending callback with null, which WebView reads as no file chosen, so the
     * page's file input can be used again.
     */
    @Override
    public void onTakeCancel() {
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (null != fileCallback) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Failure is treated like cancel, after the base class's own handling.
     */
    @Override
    public void onTakeFail(TResult result, TExceptionType type) {
        super.onTakeFail(result, type);
        if (null != filePathCallback) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (null != fileCallback) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Starts the browser with the extras read back in onCreate. is_back_to_home_page is not set,
     * so this path never relaunches home on close.
     */
    public static void startBrowser(
            Context context, String url, String from, boolean isImmersion, String extraData) {
        Intent i = new Intent(context, BrowserActivity.class);
        i.putExtra("from", from);
        i.putExtra("url", url);
        i.putExtra("extra_data",extraData);
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("is_immersion", isImmersion);
        context.startActivity(i);
    }

    /**
     * Reports a page_show event with the source, URL and host of the page, then switches
     * pendingFrom to "browser". Example: launched with from "favorite", the first page reports
     * "favorite" and every later one reports "browser".
     */
    public static void reportPageShow(
            BrowserActivity browserActivity, String currentUrl) {
        // report pageshow
        browserActivity.lastFrom = browserActivity.pendingFrom;
        AnalyticsEvent event = FeedsHelper.createEvent(
                ReportEvents.pageShowEvent, "page_show");
        event.put("pagefrom", browserActivity.lastFrom);
        event.put("pageurl", currentUrl);
        String host = FeedsHelper.getUriHost(currentUrl);
        event.put("pagedomain", host);
        AppLauncher.LifecycleHelper.reportEvent(event);
        browserActivity.pendingFrom = "browser";
    }

}
