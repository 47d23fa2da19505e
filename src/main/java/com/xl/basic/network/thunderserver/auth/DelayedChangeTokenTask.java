/*
 * Posted on the main-thread handler as the debounce timer; when it fires, it removes its other
 * pending postings so only one drain runs, then moves that drain to the executor.
 */
package com.xl.basic.network.thunderserver.auth;

import com.xl.basic.coreutils.concurrent.ThreadPools;

public class DelayedChangeTokenTask implements Runnable {
    final AuthManager authManager;

    public DelayedChangeTokenTask(AuthManager authManager) {
        this.authManager = authManager;
    }

    @Override
    public void run() {
        AuthManager.getHandler(authManager).removeCallbacks(this);
        ThreadPools.EXECUTOR.execute(new ChangeTokenQueueTask(this));
    }
}
