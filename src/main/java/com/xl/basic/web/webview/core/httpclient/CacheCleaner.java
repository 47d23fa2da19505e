/*
 * Deletes expired request-cache files, but skips the pass when the previous one ran less than 30 s
 * earlier by elapsed time; a lastCleanTime of 0 means no pass has run yet.
 */
package com.xl.basic.web.webview.core.httpclient;

import android.os.SystemClock;

public final class CacheCleaner implements Runnable {
    @Override
    public void run() {
        if (HttpRequests.HttpCache.lastCleanTime > 0 && ((SystemClock.elapsedRealtime() - HttpRequests.HttpCache.lastCleanTime)
                < 30000L)) { // 30s内清理一次
            return;
        }
        HttpRequests.HttpCache.clearExpired();
        HttpRequests.HttpCache.lastCleanTime = SystemClock.elapsedRealtime();
    }
}
