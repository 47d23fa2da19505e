/*
 * Replays blocked requests on an executor thread; clearExisting is passed on as withSignature, so
 * true picks the signed dispatch path.
 */
package com.xl.basic.network.thunderserver.auth;

public class ConsumeBlockedTask implements Runnable {
    final AuthManager authManager;
    final boolean clearExisting;

    public ConsumeBlockedTask(AuthManager authManager, boolean clearExisting) {
        this.authManager = authManager;
        this.clearExisting = clearExisting;
    }

    @Override
    public void run() {
        AuthManager.consumeBlockedRequestsImpl(authManager, clearExisting);
    }
}
