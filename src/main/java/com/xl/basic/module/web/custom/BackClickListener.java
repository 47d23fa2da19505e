/*
 * Handles the back button of CustomWebViewActivity: it steps back in the web history when there is
 * one, and otherwise finishes the activity.
 */
package com.xl.basic.module.web.custom;

import android.view.View;

public class BackClickListener implements View.OnClickListener{

    public final CustomWebViewActivity activity;

    public BackClickListener(CustomWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

}
