/*
 * Carries a progress report to the main thread when MediaDownloader.notifyProgress is called from
 * another thread. It reads the byte counts at run time, not at post time.
 */
package com.xl.basic.module.web.extra.share;

import androidx.annotation.NonNull;

public class DownloadProgressTask implements Runnable {

    public final MediaDownloader downloader;

    public DownloadProgressTask(@NonNull MediaDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // onMainThread.
        if (MediaDownloader.getCallback(downloader) != null) {

            // The state is checked again here because the download may have been cancelled or its
            // callback changed between the post and this run.
            if (downloader.isCancelled()) {
                return;
            }

            // code on progress.
            MediaDownloader.getCallback(downloader).onProgress(
                    MediaDownloader.getDownloadedBytes(downloader),
                    MediaDownloader.getTotalBytes(downloader)
            );
        }
    }
}
