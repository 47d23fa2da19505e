/*
 * Executor task that sends a token refresh; changeTokenImpl uses it when it runs on the main
 * thread.
 */
package com.xl.basic.network.thunderserver.auth;

public class RefreshTokenTask implements Runnable {
    final AuthManager authManager;

    public RefreshTokenTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        AuthManager.startRefresh(authManager);
    }
}
