package com.xl.basic.network.thunderserver.resolve;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed resolve request: clears the in-flight flag and leaves the request not done
 * so a later failure can trigger a retry.
 */
public class ResolveErrorListener implements Response.ErrorListener {

    public final HostResolver resolver;
    /** Run once the response (or error) has been processed. */
    public final Runnable callback;

    public ResolveErrorListener(HostResolver resolver, Runnable callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    /**
     * Done stays false so PendingResolveTask may issue a new request. The callback runs on both
     * success and error.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Allow retry
        HostResolver.setRequestDone(resolver, false);
        HostResolver.setRetryPending(resolver, true);
        HostResolver.getRequestInFlight(resolver).set(false);
        if (callback != null) {
            callback.run();
        }
    }
}
