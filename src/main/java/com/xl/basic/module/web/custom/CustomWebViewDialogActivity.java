/*
 * Shows a web page in a dialog-styled activity with a close icon. The window spans the full width
 * and wraps its content, the WebView height is derived from the screen width, and the inner web
 * view is made transparent. No title is shown: DialogWebChromeClient receives page titles and
 * ignores them. createIntent and start build a launch intent that carries no title extra.
 */
package com.xl.basic.module.web.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.module.web.R;

public class CustomWebViewDialogActivity extends BaseWebActivity {

    public static final String TAG = CustomWebViewDialogActivity.class.getSimpleName();

    public static Intent createIntent(Context context,
                                      String from,
                                      String url,
                                      String extraData,
                                      Class<? extends CustomWebViewDialogActivity> activityClass
    ) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("from", from);
        intent.putExtra("url", url);
        intent.putExtra("extra_data", extraData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void setupContent() {
        setContentView(R.layout.activity_custom_web_view_dialog);
        // Full width with a content-wrapping height, so the window takes the WebView height that
        // is set below.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        webView = findViewById(R.id.webview);
        // The layout must provide R.id.webview, because it is used here before any null check.
        webView.applyErrorBackground();
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // Height is 98% of CommonUtils.getScreenWidth(this) less twice CommonUtils.dpToPx(21f). For example, 1000 and 63 give (1000 -
        // 126) * 0.98 = 856.52, which the cast truncates to 856.
        int height = (int) ((CommonUtils.getScreenWidth(this) - CommonUtils.dpToPx(21f) * 2) * 0.98f);
        layoutParams.height = height;
        if (webView != null) {
            if (webView.innerWebView != null) {
                // A fully transparent color lets the dialog background show through the page.
                webView.innerWebView.setBackgroundColor(0x00000000);
            }
        }
        // The close icon finishes the activity directly, without stepping through web history.
        findViewById(R.id.iv_close).setOnClickListener(new DialogCloseClickListener(this));
        webView.setWebChromeClient(new DialogWebChromeClient(this));
    }

    public static void start(Context context,
                             String url,
                             String from,
                             Class<? extends CustomWebViewDialogActivity> activityClass
    ) {

        // extraData is passed as an empty string, and from comes before url in createIntent.
        context.startActivity(createIntent(context, from, url, "", activityClass));
    }

}
