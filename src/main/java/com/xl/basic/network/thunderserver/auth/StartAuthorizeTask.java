/*
 * Executor task that moves authorize off the main thread into the debug-aware
 * authorizeAfterResolveNow path.
 */
package com.xl.basic.network.thunderserver.auth;

public class StartAuthorizeTask implements Runnable {
    final AuthManager authManager;

    public StartAuthorizeTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        AuthManager.startAuthorize(authManager);
    }
}
