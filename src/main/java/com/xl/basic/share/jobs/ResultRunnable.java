/*
 * Carries a report result to the listener on the main thread; unlike CallbackRunnable, it does not
 * check for cancellation.
 */
package com.xl.basic.share.jobs;

import com.xl.basic.share.ShareReportCallback;
import com.xl.basic.share.ShareReportResponse;

/**
 * Simple runnable for ReportShareLinkJob to generate callback
 */
public class ResultRunnable implements Runnable {

    public final ShareReportCallback listener;
    public final ShareReportResponse info;

    public ResultRunnable(ReportShareLinkJob job, ShareReportCallback
            listener, ShareReportResponse info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        listener.onResult(info);
    }
}
