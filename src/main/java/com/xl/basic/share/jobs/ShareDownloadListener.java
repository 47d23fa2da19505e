/*
 * Completes a ShareJob when its media download finishes: it records the downloaded path in the
 * result's mimeType field and delivers the result.
 */
package com.xl.basic.share.jobs;

import android.text.TextUtils;

import com.xl.basic.network.downloader.BaseDownloader;
import com.xl.basic.network.downloader.FileDownloader;

public class ShareDownloadListener implements BaseDownloader.StateListener {

    public final ShareJob job;
    public final int shareStyle;

    public ShareDownloadListener(ShareJob job, int shareStyle) {
        this.job = job;
        this.shareStyle = shareStyle;
    }

    @Override
    public void onDownloadComplete(BaseDownloader downloader) {
        String filePath = ((FileDownloader) downloader).filePath;
        // An empty path leaves mimeType as it was, so shareResult may fall back to a text or apk
        // share.
        if (!TextUtils.isEmpty(filePath)) {
            ShareJob.getResult(job).mimeType = filePath;
        }
        String resultMsg = "downloadIntermediates: shareStyle = " + shareStyle
                + " filePath = " + filePath
                + " url = " + ((FileDownloader) downloader).url;
        ShareJob.finishJob(job);
    }
}
