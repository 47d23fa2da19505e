/*
 * Runs requestAuthorize, either directly or as HostResolver's callback once host resolution
 * finishes in debug builds.
 */
package com.xl.basic.network.thunderserver.auth;

public class RequestAuthorizeTask implements Runnable {
    final AuthManager authManager;

    public RequestAuthorizeTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        AuthManager.authorizeAfterResolve(authManager);
    }
}
