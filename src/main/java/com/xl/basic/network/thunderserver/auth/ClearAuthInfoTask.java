/*
 * Deletes the saved token file off the calling thread once the current token is found expired.
 */
package com.xl.basic.network.thunderserver.auth;

public class ClearAuthInfoTask implements Runnable{
    final AuthManager authManager;

    public ClearAuthInfoTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        AuthManager.clearSavedAuthInfo(authManager);
    }
}
