/*
 * Posts the share info to the server, turns the reply or its failure into a ShareReportResponse,
 * and passes it on. The Volley listeners call buildLinkInfo and then deliver. dispatchResult hands
 * a non-null response to the attached ShareJob as its result and runs it; otherwise it calls the
 * report listener on the main thread.
 */
package com.xl.basic.share.jobs;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.appcustom.AppConfig;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.JsonObjectResponseRequest;
import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;
import com.xl.basic.share.model.ShareBaseInfo;
import com.xl.basic.share.model.ShareResBaseInfo;
import com.xl.basic.share.model.ShareResDataInfo;

/**
 * <p>Job to report share info to server</p>
 */
public class ReportShareLinkJob extends AsyncJob {
    /**
     * Called only when there is no task or the result is null, so it must accept null.
     */
    public ShareReportCallback listener;
    public ShareBaseInfo data;
    public String packageName;
    /**
     * Optional follow-up job; cancel also cancels it, and dispatchResult runs it with the report
     * result.
     */
    public ShareJob task;

    public ReportShareLinkJob() {
        super(ThreadPools.executor);
    }

    /**
     * Cancelling the report also flags the chained ShareJob, so a delivery it has posted through
     * CallbackRunnable is dropped.
     */
    @Override
    public void cancel() {
        this.cancelled.set(true);
        AsyncJob task = this.task;
        if (task != null && !task.cancelled.get()) {
            this.task.cancelled.set(true);
        }
    }

    public static ShareReportCallback getListener(ReportShareLinkJob job) {
        return job.listener;
    }

    @Override
    public void run() {
        // We don't have the key info
        if (this.data == null) {
            // With no data there is nothing to report; the listener gets null, and the task is
            // skipped because the result is null.
            dispatchResult(this.listener, null);
            return;
        }
        // The content type is appended to the endpoint path, and the body is data.toJson for this
        // package; request method 1 is a POST in Volley.
        final String url = AppConfig.getApiUrl("/api/share/v2/funny_star_share/info/add/") + data.contentType;
        String logMsg = "reportShareLinkInfo---url=" + url;
        FeedsHelper.addVolleyRequest(new JsonObjectResponseRequest(1, url, data.toJson(packageName),
                new ShareLinkSuccessListener(this), new ShareLinkErrorListener(this)));
    }


    public static void deliver(ReportShareLinkJob job, ShareReportCallback listener,
                               ShareReportResponse info) {
        job.dispatchResult(listener, info);
    }

    public final void dispatchResult(ShareReportCallback listener, ShareReportResponse info) {
        // If task not null, dispatch the result in the job
        ShareJob task = this.task;
        // A ShareJob has a null executor, so execute here runs the download step inline on the
        // calling thread.
        if (task != null && info != null) {
            task.result = info;
            task.execute();
            return;
        }
        // The listener is called on the main thread, either directly or through a posted
        // ResultRunnable.
        if (CommonUtils.isMainThread()) {
            listener.onResult(info);
        } else {
            ThreadPools.runOnMainThread(new ResultRunnable(this, listener, info));
        }
    }

    public static ShareReportResponse buildLinkInfo(ReportShareLinkJob job, ShareReportResponse info) {
        // When the report failed (a null reply or isSuccess false) and the data is a resource, a
        // local response is built. It has mResult 0, the uri as link, the title as text and style
        // 3 with shareTag as image, and switches to style 4 when resExtra holds a video url. Other
        // data types keep the failed or null reply.
        if (job.data != null && (info == null || !info.isSuccess())) {
            // Fall back to the local resource info when the report failed
            ShareBaseInfo data = job.data;
            if (data instanceof ShareResDataInfo) {
                ShareResDataInfo resDataInfo = (ShareResDataInfo) data;
                info = new ShareReportResponse();
                info.mResult = 0;
                info.shareLink = resDataInfo.uri;
                info.shareStyle = 3;
                info.setShareText(resDataInfo.title);
                info.shareImageUrl = resDataInfo.shareTag;
                String videoUrl = resDataInfo.resExtra;
                if (!TextUtils.isEmpty(videoUrl)) {
                    info.shareVideoUrl = videoUrl;
                    info.shareStyle = 4;
                }
            }
        } else {
            // After a successful reply, an empty image or share url is filled from the local
            // shareTag and resExtra, and an empty link from the resource uri.
            if (job.data instanceof ShareResDataInfo) {
                if (TextUtils.isEmpty(info.shareImageUrl)) {
                    info.shareImageUrl = job.data.shareTag;
                }
                if (TextUtils.isEmpty(info.getShareUrl())) {
                    info.shareVideoUrl = ((ShareResDataInfo) job.data).resExtra;
                }
            }
            if (job.data instanceof ShareResBaseInfo && TextUtils.isEmpty(info.shareLink)) {
                info.shareLink = ((ShareResBaseInfo) job.data).uri;
            }
        }
        return info;
    }
}
