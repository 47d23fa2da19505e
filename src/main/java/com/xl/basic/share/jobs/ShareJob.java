/*
 * Fetches the media a share config points to, then hands the config to its callback on the main
 * thread. The result must be set before run, either by ReportShareLinkJob or by the share handler.
 * run picks a URL by share style and starts a FileDownloader with DownloadFileNamer and
 * ShareDownloadListener. That listener writes the file path into result.mimeType before
 * delivering. An invalid style or an empty URL skips the download and delivers at once.
 */
package com.xl.basic.share.jobs;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.network.downloader.BaseDownloader;
import com.xl.basic.network.downloader.FileDownloader;
import com.xl.basic.share.ResultCallback;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.model.ShareBaseInfo;
import com.xl.basic.share.model.ShareConfig;
import com.xl.basic.share.model.ShareResDataInfo;

/**
 * <p>Job that downloads the media of a share config before delivering it</p>
 */
public class ShareJob<T extends ShareConfig> extends AsyncJob {

    public ShareBaseInfo data;
    public ResultCallback<T> listener;
    /**
     * Must be non-null before run, which reads shareStyle immediately.
     */
    public T result;
    public BaseDownloader downloader;

    public ShareJob(ShareBaseInfo data, ResultCallback<T> listener) {
        super(null);
        this.data = data;
        this.listener = listener;
    }

    public static ShareConfig getResult(ShareJob job) {
        return job.result;
    }

    public static void finishJob(ShareJob job) {
        job.deliverResult();
    }

    @Override
    public void run() {
        if (!ShareConfig.isValidFlag(result.shareStyle)) {
            deliverResult();
            return;
        }
        int shareStyle = result.shareStyle;
        String url;
        // Video styles download the video, the others the image
        if (shareStyle == 4 || shareStyle == 5) {
            url = result.getShareUrl();
            if (TextUtils.isEmpty(url)) {
                if (data instanceof ShareResDataInfo) {
                    url = ((ShareResDataInfo) data).resExtra;
                }
            }
        } else if (shareStyle == 3) {
            url = data.shareTag;
            if (TextUtils.isEmpty(url)) {
                url = result.shareImageUrl;
            }
        } else {
            url = result.shareImageUrl;
            if (TextUtils.isEmpty(url)) {
                url = data.shareTag;
            }
        }

        // With no URL there is nothing to download, and the result goes out without a media path.
        if (TextUtils.isEmpty(url)) {
            deliverResult();
            return;
        }

        String logMsg = "downloadIntermediates: shareStyle = " + shareStyle
                + " url = " + url;
        // Files are saved in the share files dir under the name DownloadFileNamer gives them.
        downloader = new FileDownloader(url, ShareHelper.getShareFilesDir(),
                null);
        BaseDownloader current = downloader;
        DownloadFileNamer fileChecker = new DownloadFileNamer(this, shareStyle);
        ((FileDownloader) current).fileChecker = fileChecker;
        downloader.addListener(new ShareDownloadListener(this, shareStyle));
        FileDownloader d = (FileDownloader) downloader;
        int state = d.state;
        // Only start when the downloader is not already running
        if (state == 4 || state == 16 || state == 0) {
            d.state = 1;
            d.startCheck();
        }
    }

    /**
     * When CommonUtils.isMainThread() holds, the listener is called directly without checking cancellation. Otherwise
     * the call is posted through CallbackRunnable, which drops it if the job was cancelled.
     */
    public final void deliverResult() {
        ResultCallback<T> listener = this.listener;
        T result = this.result;
        if (CommonUtils.isMainThread()) {
            listener.onResult(result);
        } else {
            ThreadPools.runOnMainThread(new CallbackRunnable(this, listener, result));
        }
    }
}
