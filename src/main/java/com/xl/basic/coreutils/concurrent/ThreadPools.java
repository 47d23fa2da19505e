/*
 * Creates the app's executors once, when the class loads, and exposes each under several field
 * names that refer to the same objects. All threads come from factory, so they are named and are
 * daemons that do not keep the JVM alive.
 */
package com.xl.basic.coreutils.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared pools: one background pool (under its several names), the database pools and
 * the main-thread handler.
 */
public class ThreadPools {

    /**
     * A cached pool grows as needed for bursts and reuses idle threads.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(factory("xl-pool"));

    public static final ExecutorService EXECUTOR = executor;

    public static final ExecutorService background = executor;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler uiHandler = mainHandler;

    public static class Holder {
        public static final ExecutorService INSTANCE = executor;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    /** Runs the task at once when called on the main thread, otherwise posts it there. */
    public static void runOnMainThread(Runnable task) {
        // On the main thread the task runs before this returns; on other threads it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Writes run one after another on one thread; reads share a small pool. */
    public static class DbExecutors {
        /**
         * A single thread keeps writes in the order they were submitted.
         */
        public static final ExecutorService dbWriteExecutor = Executors.newSingleThreadExecutor(factory("xl-db-write"));

        public static final ExecutorService dbReadExecutor = Executors.newFixedThreadPool(2, factory("xl-db-read"));

        public static void executeDbRead(Runnable task) {
            dbReadExecutor.execute(task);
        }
    }

    static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Thread names count up per factory, for example xl-db-read-1 and then
                // xl-db-read-2.
                Thread thread = new Thread(r, name + "-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        };
    }
}
