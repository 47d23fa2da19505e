/*
 * Base class for the web activities. onCreate reads the launch intent, then calls setupContent so
 * the subclass builds its layout and assigns webView. It then wires the page client, passes from
 * and extraData to the view's user data store and loads the url. The lifecycle callbacks forward
 * resume, pause and destroy to the WebView and to the duration reporter, and a back press steps
 * through the web history before closing. The immersive and transparent flags come from markers in
 * the url; setTransparent can change them later, and subclasses react through onImmersiveChanged.
 */
package com.xl.basic.module.web.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.custom.webview.CustomWebView;
import com.xl.basic.module.web.report.PageDurationTracker;
import com.xl.basic.share.ShareManager;

import org.devio.takephoto.app.TakePhotoFragmentActivity;

public abstract class BaseWebActivity extends TakePhotoFragmentActivity {

    public static final String TAG = "b";

    public CustomWebView webView;
    public String url;
    public String from;
    public String extraData;
    public boolean backToHome;

    public boolean immersive = false;
    public boolean transparent = true;

    public PageDurationTracker reporter = new PageDurationTracker();

    /**
     * A url counts as immersive only when it contains xl_showtype=0, and xl_transparent=0 is
     * checked only in that case. For example, "?xl_showtype=0&xl_transparent=0" gives immersive
     * true and transparent false, while a url with only xl_transparent=0 keeps the defaults of not
     * immersive and transparent.
     */
    public void readIntent(Intent intent) {
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)
                && url.contains("xl_showtype=0")) {
            immersive = true;
            if (url.contains("xl_transparent=0")) {
                transparent = false;
            }
        }
        from = intent.getStringExtra("from");
        extraData = intent.getStringExtra("extra_data");
        backToHome = intent.getBooleanExtra("is_back_to_home_page", false);
    }


    /**
     * Whether the status bar should be transparent.
     *
     * @return false when an immersive url carries xl_transparent=0, true otherwise
     */
    public boolean isTransparent() {
        return transparent;
    }

    /**
     * Called from the page (xlSetTransparent) on an immersive page: switches the title bar between
     * transparent and opaque.
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        onImmersiveChanged(transparent);
    }

    /**
     * Subclasses that have a title bar return its height here.
     */
    public int getTitleBarHeight() {
        return 0;
    }

    @Override
    public void finish() {
        // backToHome comes from the is_back_to_home_page extra; when it is set, the feeds task is
        // launched before this activity closes.
        if (backToHome) {
            FeedsHelper.launchFromTask(this);
        }
        super.finish();
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before readIntent, so it applies to every page whatever flags its url carries.
        CommonUtils.setTransparentStatusBar(this);
        readIntent(getIntent());
        // setupContent must assign webView; if webView stays null, the wiring below is skipped and
        // no page loads.
        setupContent();
        if (webView != null) {
            webView.setWebViewActivity(this);
            webView.getUserDataStore().from = from;
            webView.getUserDataStore().extraData = extraData;
            webView.setWebViewClient(new CustomWebViewClient(this));
            // With a null or empty url, the view is still set up but nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    public abstract void setupContent();

    /**
     * A subclass can return false so that the back key closes the activity even when web history
     * exists.
     */
    public boolean allowWebBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The current load is stopped before either going back or closing.
        stopWebLoading();
        if (webView != null && allowWebBack() && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void stopWebLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (reporter != null) {
            reporter.onPageResumed();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
        // A duration is reported on each pause, which pairs with onPageResumed in onResume.
        if (reporter != null)
            reporter.reportDuration();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // webView is released and set to null before super.onDestroy, so later calls guarded
            // by the null checks do nothing.
            webView.release();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    public void onImmersiveChanged(boolean isTransparent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page's xlShare waits for the share app's result (request code 256).
        ShareManager.InstanceHolder.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Called when the WebView has finished loading a page.
     */
    public void onPageFinishedHook(WebView view, String url) {
    }

    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
    }
}
