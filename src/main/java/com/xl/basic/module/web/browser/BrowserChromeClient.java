/*
 * Routes WebView chrome events into BrowserActivity. Full-screen video requests go to the
 * activity's WebVideoController, switch the screen orientation and send an app broadcast so other
 * components can react. Title and progress updates refresh pageInfo, the search box and the nav
 * buttons, and are passed to the listener group. File chooser requests are served by the photo
 * picker, whose answer arrives in the activity's onTake* methods.
 */
package com.xl.basic.module.web.browser;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.module.web.R;

public class BrowserChromeClient extends WebChromeClient {

    public final BrowserActivity activity;

    public BrowserChromeClient(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Image shown in place of a video before it plays; it is decoded anew on each call.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return BitmapFactory.decodeResource(
                activity.getResources(),
                R.drawable.webview_video_poster_empty);
    }

    /**
     * Leaves full screen, which removes the video view and answers WebView's callback, then
     * returns to portrait and announces the exit.
     */
    @Override
    public void onHideCustomView() {
        if (BrowserActivity.getVideoController(activity) == null) {
            return;
        }
        BrowserActivity.getVideoController(activity).exitFullscreen(activity);
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CommonUtils.sendAppBroadcast(
                activity.getApplicationContext(),
                "ACTION_WEB_VIDEO_EXIT_FULLSCREEN",
                (Bundle) null
        );
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        BrowserActivity.getListeners(activity).dispatchProgress(view, newProgress);
    }

    /**
     * Adds the page's video view to the full-screen container, forces landscape and announces it.
     * The stored callback is what exitFullscreen later uses to tell WebView the view is gone.
     */
    @Override
    public void onShowCustomView(
            View view, CustomViewCallback callback) {
        if (BrowserActivity.getVideoController(activity) == null) {
            return;
        }
        BrowserActivity.getVideoController(activity).enterFullscreen(activity);
        BrowserActivity.getVideoController(activity).showCustomView(view, callback);
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        CommonUtils.sendAppBroadcast(
                activity.getApplicationContext(),
                "ACTION_WEB_VIDEO_ENTER_FULLSCREEN",
                (Bundle) null
        );
    }

    /**
     * Takes the URL from the view rather than the event, so pageInfo pairs the title with the URL
     * the WebView currently shows.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        final String url = view.getUrl();
        if (BrowserActivity.getPageInfo(activity) != null) {
            BrowserActivity.getPageInfo(activity).title = title;
            BrowserActivity.getPageInfo(activity).url = url;
            BrowserActivity.refreshSearchBox(activity);
        }
        String logMessage = "onReceivedTitle : " + url;
        BrowserActivity.getListeners(activity).dispatchTitle(view, title);
        BrowserActivity.refreshNavState(activity);
    }

    /**
     * Same steps as the two-argument overload; the page's requested orientation is not used, and
     * landscape is always set.
     */
    @Override
    public void onShowCustomView(
            View view, int requestedOrientation, CustomViewCallback callback) {
        String logMessage = "WebView - onShowCustomView: " + requestedOrientation;
        if (BrowserActivity.getVideoController(activity) == null) {
            return;
        }
        BrowserActivity.getVideoController(activity).enterFullscreen(activity);
        BrowserActivity.getVideoController(activity).showCustomView(view, callback);
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        CommonUtils.sendAppBroadcast(
                activity.getApplicationContext(),
                "ACTION_WEB_VIDEO_ENTER_FULLSCREEN",
                (Bundle) null
        );
    }

    /**
     * Stores the callback on the activity and opens the photo picker. Returning true tells WebView
     * the callback will be answered later, which the activity does in onTakeSuccess, onTakeCancel
     * or onTakeFail. Chooser parameters such as accepted types are not used.
     */
    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        BrowserActivity.setFilePathCallback(activity, filePathCallback);
        activity.getTakePhoto().pickPhoto();
        return true;
    }

}
