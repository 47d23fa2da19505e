/*
 * Runs on the executor after the debounce delay and drains AuthManager's change-token queue,
 * starting at most one token request.
 */
package com.xl.basic.network.thunderserver.auth;

public class ChangeTokenQueueTask implements Runnable {
    final DelayedChangeTokenTask delayedTask;

    public ChangeTokenQueueTask(DelayedChangeTokenTask delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public void run() {
        AuthManager.drainChangeTokenQueue(delayedTask.authManager);
    }
}
