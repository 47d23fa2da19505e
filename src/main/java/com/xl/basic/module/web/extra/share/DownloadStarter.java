/*
 * Background entry point for a download: H5ShareManager.show runs it on ThreadPools.executor, and
 * it runs startDownload off the main thread.
 */
package com.xl.basic.module.web.extra.share;

import androidx.annotation.NonNull;

public class DownloadStarter implements Runnable {

    public final MediaDownloader downloader;

    public DownloadStarter(@NonNull MediaDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        MediaDownloader.startDownload(downloader);
    }
}
