package com.xl.basic.network.thunderserver.auth;

import com.xl.basic.coreutils.date.DateUtils;

public class ReadLocalTokenTask implements Runnable {
    final AuthManager authManager;
    public ReadLocalTokenTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        boolean useLocalToken = false;
        AuthInfo local = AuthManager.loadAuthInfoFromFile(authManager);
        if (local != null && AuthManager.getAuthInfo(authManager) == null) {
            // createAt and expireAt are in seconds, so the milliseconds are divided down before
            // comparing; the day check takes milliseconds.
            long nowSeconds = System.currentTimeMillis() / 1000;
            // The saved token is only reused if it was created today and has not expired yet
            boolean dayChanged = !DateUtils.isSameDay(local.createAt * 1000, nowSeconds * 1000);
            boolean expired = nowSeconds >= local.expireAt;
            if (!dayChanged && !expired) {
                AuthManager.updateAuthInfoOf(authManager, local, false);
                useLocalToken = true;
            }
        }

        // Cleared before deciding, so later non-forced requestToken calls are no longer deferred
        // as pending.
        AuthManager.getReadingLocalFlag(authManager).set(false);

        if (!useLocalToken) {
            // A request deferred while the file was read is run now as a forced authorize.
            if (!authManager.hasValidAuthInfo() && AuthManager.getRefreshPendingFlag(authManager).get()) {
                authManager.requestToken(true, false);
            } else {
                AuthManager.getRefreshingFlag(authManager).set(false);
            }
        } else {
            // The local token is usable, so blocked requests are released through toVolleyRequest.
            AuthManager.getRefreshingFlag(authManager).set(false);
            AuthManager.consumeBlockedOf(authManager, false);
        }
    }
}
