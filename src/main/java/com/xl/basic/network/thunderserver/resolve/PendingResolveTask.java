package com.xl.basic.network.thunderserver.resolve;

/**
 * Deferred retry: fires a fresh resolve request only when no request is in flight
 * and none has succeeded yet.
 */
public class PendingResolveTask implements Runnable {

    public final HostResolver resolver;

    public PendingResolveTask(HostResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        // The pending flag is cleared on both paths so retryResolve can schedule again. A running
        // or successful request makes this retry unneeded.
        if (HostResolver.getRequestInFlight(resolver).get() || HostResolver.getRequestDone(resolver)) {
            HostResolver.setRetryPending(resolver, false);
            return;
        }
        HostResolver.setRetryPending(resolver, false);
        HostResolver.fetchResolveData(resolver, null);
    }
}
