/*
 * Writes the current AuthInfo to the token file on the executor; it reads the field when it runs,
 * so a newer token set in the meantime is the one saved.
 */
package com.xl.basic.network.thunderserver.auth;

public class SaveAuthInfoTask implements Runnable {
    final AuthManager authManager;

    public SaveAuthInfoTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        if (AuthManager.getAuthInfo(authManager) != null) {
            AuthManager.saveAuthInfoOf(authManager, AuthManager.getAuthInfo(authManager));
        }
    }
}
