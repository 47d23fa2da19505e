/*
 * Delivers a ShareJob result on the main thread and drops it if the job was cancelled.
 */
package com.xl.basic.share.jobs;

import com.xl.basic.share.ResultCallback;
import com.xl.basic.share.model.ShareConfig;

/**
 * Simple runnable for ShareJob to generate callback
 */
public class CallbackRunnable implements Runnable {

    public final ShareJob job;
    public final ResultCallback listener;
    public final ShareConfig result;

    public CallbackRunnable(ShareJob job, ResultCallback listener, ShareConfig result) {
        this.job = job;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // Cancellation is checked when the post runs, not when it is made, so cancelling in
        // between still suppresses the call.
        if (job.cancelled.get()) {
            return;
        }
        listener.onResult(result);
    }
}
