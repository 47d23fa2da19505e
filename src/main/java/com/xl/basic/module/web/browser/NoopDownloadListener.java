/*
 * Swallows every download the page starts: the activity argument is not kept, and onDownloadStart
 * does nothing.
 */
package com.xl.basic.module.web.browser;

import android.webkit.DownloadListener;

public class NoopDownloadListener implements DownloadListener {

    public NoopDownloadListener(BrowserActivity activity) {
    }

    @Override
    public void onDownloadStart(
            String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
    }

}
