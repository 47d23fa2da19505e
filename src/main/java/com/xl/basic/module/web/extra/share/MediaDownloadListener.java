/*
 * Adapts DownloadTask listener events onto a MediaDownloader: it copies byte counts and the final
 * file into the owner, then either reports progress or ends the download through finishDownload.
 */
package com.xl.basic.module.web.extra.share;

import com.xl.basic.network.downloader.DownloadTask;

import java.io.File;

public class MediaDownloadListener implements DownloadTask.Listener {

    public final MediaDownloader owner;
    public final String url;

    public MediaDownloadListener(MediaDownloader downloader, String url) {
        owner = downloader;
        this.url = url;
    }

    @Override
    public void onSuccess(DownloadTask downloadTask) {

        // success.
        String message = "onDownloadSuccess downloadMediaFile: url = " + url;

        // set bytes count.
        MediaDownloader.setTotalBytes(owner, downloadTask.totalBytes);
        // On success, downloaded is forced equal to total so that the final progress reads 100%.
        MediaDownloader.setDownloadedBytes(owner, MediaDownloader.getTotalBytes(owner));

        File file = downloadTask.finalFile;
        // A null finalFile keeps the path that startDownload chose.
        if (file != null) {
            MediaDownloader.setFile(owner, file);
        }

        MediaDownloader.finishDownload(owner, true);
    }

    @Override
    public void onProgress(DownloadTask downloadTask, long downloaded, long total) {

        // A zero report does not wipe out an earlier count; total is always taken as given.
        if (downloaded > 0) {
            MediaDownloader.setDownloadedBytes(owner, downloaded);
        }

        MediaDownloader.setTotalBytes(owner, total);
        MediaDownloader.notifyProgress(owner);
    }

    @Override
    public void onError(DownloadTask downloadTask, String errorMsg) {
        String message = "onDownloadFail downloadMediaFile: url = " + url;

        // An error and a termination both end the same way, as a failure.
        MediaDownloader.finishDownload(owner, false);
    }

    @Override
    public void onFailure(DownloadTask downloadTask) {
        // fail.
        String message = "onDownloadTerminate downloadMediaFile: url = " + url;

        MediaDownloader.finishDownload(owner, false);
    }
}
