/*
 * Builds executors that each have a single worker thread from the given factory. Each executor is
 * returned inside a wrapper that hides the pool's configuration methods.
 */
package com.google.android.gms.internal.gcm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class e {
    public e(d unused) {
    }

    // Single-thread executor whose thread times out when idle
    public final ExecutorService a(ThreadFactory threadFactory, int i) {
        // Core and maximum size are both 1 and the queue is unbounded, so tasks run one at a time
        // in the order they are submitted. Core timeout lets the single thread end after 60 idle
        // seconds, and a new thread is created for the next task.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    public final ScheduledExecutorService a(int i, ThreadFactory threadFactory, int i2) {
        // A scheduled pool with one core thread; the wrapper stops callers from changing its
        // settings.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
    }
}
