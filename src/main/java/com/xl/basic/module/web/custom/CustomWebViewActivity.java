/*
 * A WebView screen with a navigation bar that holds a title, a back button and a close button.
 * setupContent builds the layout, wires the listeners and attaches CustomWebChromeClient. The page
 * start and finish hooks show the close button only while web history exists. For the file
 * chooser, the chrome client stores a ValueCallback, and onTakeSuccess, onTakeFail or onTakeCancel
 * completes it and then clears it. The static createIntent and start methods build and launch the
 * intent.
 */
package com.xl.basic.module.web.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.web.R;

import org.devio.takephoto.model.TExceptionType;
import org.devio.takephoto.model.TResult;

public class CustomWebViewActivity extends BaseWebActivity {
    public static final String TAG = CustomWebViewActivity.class.getSimpleName();

    public TextView titleView;
    public boolean titleSet; // title was given by the launching intent
    public ImageView backButton, closeButton;

    // Photo Module
    public ValueCallback<Uri> filePathCallbackLegacy;
    /**
     * Set by CustomWebChromeClient.onShowFileChooser, and null when no chooser is pending; the
     * single-Uri legacy callback is used only when this one is null.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public CustomWebViewActivity() {
        super();
    }

    @Override
    public void setupContent() {
        if (isImmersive()) {
            CommonUtils.setTransparentStatusBar(this);
        }
        setContentView(R.layout.activity_custom_web_view);
        // initViews runs before webView is looked up, so a title from the intent is in place
        // before any page title can arrive.
        initViews();
        webView = findViewById(R.id.webview);
        if (webView != null)
            webView.setWebChromeClient(new CustomWebChromeClient(this));
    }


    public void initViews() {
        titleView = findViewById(R.id.nav_title);
        // The title is cleared so that no layout text shows until the intent or the page supplies
        // one.
        titleView.setText("");

        backButton = findViewById(R.id.nav_back);
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton = findViewById(R.id.nav_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        Intent intent = getIntent();
        // Without an intent, titleSet stays false and page titles fill the view.
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        // Setting titleSet stops CustomWebChromeClient.onReceivedTitle from replacing this title.
        if (!FeedsHelper.isNullOrUndefined(title)) {
            titleSet = true;
            titleView.setText(title);
        }
    }

    /**
     * The close button is shown only when back would move through the history instead of
     * finishing, as BackClickListener does.
     */
    private void updateCloseButton() {
        if (webView != null && webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    // Photo Module
    @Override
    public void onTakeCancel() {
        if (filePathCallback != null) {
            // Passing null tells the WebView that the chooser ended without a file; the callback
            // is then cleared so a later result cannot call it again.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathCallbackLegacy != null) {
            filePathCallbackLegacy.onReceiveValue(null);
            filePathCallbackLegacy = null;
        }
    }

    @Override
    public void onTakeFail(TResult result, TExceptionType type) {
        super.onTakeFail(result, type);
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        } else if (filePathCallbackLegacy != null) {
            filePathCallbackLegacy.onReceiveValue(null);
            filePathCallbackLegacy = null;
        }
    }

    @Override
    public void onTakeSuccess(TResult result) {
        if (filePathCallback != null) {
            // The single picked image's Uri is wrapped in a one-element array for the Uri[]
            // callback.
            filePathCallback.onReceiveValue(new Uri[]{result.getImage().getUri()});
            filePathCallback = null;
        } else if (filePathCallbackLegacy != null) {
            filePathCallbackLegacy.onReceiveValue(result.getImage().getUri());
            filePathCallbackLegacy = null;
        }
    }

    @Override
    public void onPageStartedHook(WebView view, String url, Bitmap favicon) {
        updateCloseButton();
    }

    @Override
    public void onPageFinishedHook(WebView view, String url) {
        updateCloseButton();
    }


    public static Intent createIntent(
            Context context,
            String from,
            String url,
            String title,
            String extraData,
            Class<? extends CustomWebViewActivity> activityClass) {

        Intent intent = new Intent(context, activityClass);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("extra_data", extraData);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(
            Context context,
            String url,
            String title,
            String from,
            Class<? extends CustomWebViewActivity> activityClass
    ) {

        // start takes url, title and from in that order, while createIntent takes from, url and
        // title; extraData is passed as an empty string.
        context.startActivity(createIntent(context, from, url, title, "", activityClass));
    }
}
