/*
 * Stand-in for Fabric's thread factory (io.fabric.sdk.android.services.common, not served): daemon
 * threads named "<name><number>", numbered from the given counter.
 */
package io.fabric.sdk.android.services.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public class s implements ThreadFactory {

    private final String name;
    private final AtomicLong count;

    public s(String name, AtomicLong count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
