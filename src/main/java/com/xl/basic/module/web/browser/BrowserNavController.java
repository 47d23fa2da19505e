/*
 * Turns bar actions into WebView navigation. Id 0 reloads unless a load is in progress, 3 goes
 * back and 4 goes forward when history allows, and the button states are refreshed afterwards.
 * Other ids do nothing.
 */
package com.xl.basic.module.web.browser;

import android.view.View;

public class BrowserNavController implements NavActionListener {

    public final BrowserActivity activity;

    public BrowserNavController(BrowserActivity activity) {
        this.activity = activity;
    }

    public boolean shouldSubmitSearch(String query) {
        return true;
    }

    public void onSearchTapped() {
    }

    /**
     * Each branch returns early when the WebView has been released (null after onDestroy) or the
     * move is impossible.
     */
    public void onNavAction(View source, int id) {
        if (id == 0) {
            if (BrowserActivity.getWebView(activity) == null ||
                    BrowserActivity.getWebView(activity).isLoading()) {
                return;
            }
            BrowserActivity.getWebView(activity).reload();
        } else if (id == 3) {
            if (BrowserActivity.getWebView(activity) == null ||
                    !BrowserActivity.getWebView(activity).canGoBack()) {
                return;
            }
            BrowserActivity.getWebView(activity).goBack();
            BrowserActivity.refreshNavState(activity);
        } else if (id == 4) {
            if (BrowserActivity.getWebView(activity) == null ||
                    !BrowserActivity.getWebView(activity).canGoForward()) {
                return;
            }
            BrowserActivity.getWebView(activity).goForward();
            BrowserActivity.refreshNavState(activity);
        }
    }

}
