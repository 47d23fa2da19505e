/*
 * Receives WebView download requests and forwards only the URL to the owning CustomWebView. User
 * agent, disposition, MIME type and length are dropped.
 */
package com.xl.basic.module.web.custom.webview;

import android.webkit.DownloadListener;

public class DownloadStartListener implements DownloadListener {

    public final CustomWebView owner;

    public DownloadStartListener(CustomWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        StringBuilder log = new StringBuilder("downloadUrl: ");
        log.append(url);
        CustomWebView.handleDownloadUrl(this.owner, url);
    }
}
