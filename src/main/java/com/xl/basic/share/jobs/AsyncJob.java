/*
 * Base for jobs that run on a given Executor, or inline when there is none, with a cancelled flag
 * that subclasses and posted callbacks read.
 */
package com.xl.basic.share.jobs;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncJob implements Cancellable, Runnable {

    public AtomicBoolean cancelled = new AtomicBoolean(false);
    public Executor executor;

    public AsyncJob(Executor executor) {
        this.executor = executor;
    }

    /**
     * With a null executor the job runs synchronously on the caller's thread, as every ShareJob
     * does.
     */
    public void execute() {
        Executor executor = this.executor;
        if (null != executor) {
            executor.execute(this);
        } else {
            run();
        }
    }

    @Override
    public void cancel() {
        cancelled.set(true);
    }
}
