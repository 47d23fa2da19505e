/*
 * Re-dispatches its RetryErrorListener's request through FeedsHelper when the delayed retry fires.
 */
package com.xl.basic.network.thunderserver.request;

import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * @Description 请求重试
 */

public class RetryRunnable implements Runnable {
    public final RetryErrorListener listener;

    public RetryRunnable(RetryErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // One instance is reused per request, so this clears any other pending post of it before
        // dispatching.
        listener.request.getHandler().removeCallbacks(this);
        FeedsHelper.dispatchRequest(listener.request);
    }
}
