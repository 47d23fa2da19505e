/*
 * Stand-in for Fabric's shutdown hook (io.fabric.sdk.android.services.common, not served): shuts
 * the executor down, waits up to the given time, then stops what is left.
 */
package io.fabric.sdk.android.services.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class t implements Runnable {

    private final String serviceName;
    private final ExecutorService executor;
    private final long timeout;
    private final TimeUnit unit;

    public t(String serviceName, ExecutorService executor, long timeout, TimeUnit unit) {
        this.serviceName = serviceName;
        this.executor = executor;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    public void run() {
        if (executor == null) {
            return;
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(timeout, unit)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
