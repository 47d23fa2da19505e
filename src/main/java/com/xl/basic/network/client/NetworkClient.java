/*
 * Holds small client helpers. They are a main-looper Handler for posting work to the UI thread,
 * cancellation of requests that already carry a Volley request, a plain error holder, and an
 * enqueue that hands a ServerRequest to FeedsHelper.
 */
package com.xl.basic.network.client;

import android.os.Handler;
import android.os.Looper;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerRequest;

public class NetworkClient {

    /**
     * Bound to the main looper when the client is built, so every runnable passed to
     * runOnMainThread runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void cancelRequest(ServerRequest request) {
        // Only a request already built for Volley can be cancelled.
        if (request instanceof BaseRequest && ((BaseRequest) request).volleyRequest != null) {
            ((BaseRequest) request).volleyRequest.cancel();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public interface Callback<T> {}

    public static class ErrorInfo {
        public int errorCode;
        public String errorMsg;

        public ErrorInfo(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            // ErrorInfo(404, "Not Found") formats as errorCode=404, errorMsg='Not Found'; a null
            // message prints as null.
            final StringBuilder sb = new StringBuilder("");
            sb.append("errorCode=").append(errorCode);
            sb.append(", errorMsg='").append(errorMsg).append('\'');
            return sb.toString();
        }
    }

    /**
     * The request must be a ServerRequest; it is sent through FeedsHelper.dispatchRequest.
     */
    public void enqueue(Object request) {
        FeedsHelper.dispatchRequest((ServerRequest) request);
    }
}
