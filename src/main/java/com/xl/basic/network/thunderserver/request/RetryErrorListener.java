/*
 * BaseRequest installs this error listener when retries are allowed. For an AuthTokenError with
 * retries left, it uses one retry, drops the built Volley request and schedules RetryRunnable
 * after retryDelayMs; the caller's errorListener is not told. Other errors are reported to
 * HostResolver, and they, like auth errors with no retries left, are passed on to errorListener.
 */
package com.xl.basic.network.thunderserver.request;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.basic.network.thunderserver.resolve.HostResolver;

public class RetryErrorListener implements Response.ErrorListener {
    public final BaseRequest request;
    public RetryErrorListener(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        boolean retry = false;
        if (volleyError.getCause() instanceof AuthTokenError) {
            if (request.retryCount > 0) {
                request.retryCount--;
                // Forces toVolleyRequest to rebuild, so the retry is signed again with a fresh
                // nonce and timestamp and picks up the current auth token.
                request.volleyRequest = null;
                if (request.retryRunnable == null) {
                    request.retryRunnable = new RetryRunnable(this);
                }
                Handler handler = request.getHandler();
                handler.postDelayed(request.retryRunnable, request.retryDelayMs);
                retry = true;
            }
        } else {
            HostResolver.INSTANCE.onNetworkError(request.getUrl(), volleyError.getCause());
        }

        if (!retry && request.errorListener != null) {
            request.errorListener.onErrorResponse(volleyError);
        }
    }
}
