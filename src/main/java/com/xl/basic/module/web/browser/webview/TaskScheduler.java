/*
 * Keeps a list of DelayedTask runnables and posts each one to a main-thread Handler after its own
 * delay. When a task runs, it either posts itself again if it is repeating or removes itself from
 * the list. cancelAll marks every listed task cancelled, empties the list and drops all pending
 * Handler messages.
 */
package com.xl.basic.module.web.browser.webview;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskScheduler {
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<DelayedTask> tasks = new CopyOnWriteArrayList<>();


    public void cancelAll() {
        for (DelayedTask task : tasks) {
            task.cancelled = true;
        }
        tasks.clear();
        handler.removeCallbacksAndMessages(null);
    }

    public void schedule(DelayedTask task) {
        if (task == null) {
            return;
        }
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        task.owner = this;
        // Each call posts the task again, so scheduling a task that is already pending queues a
        // second run, even though the list holds it only once.
        handler.postDelayed(task, task.delayMillis);
    }

    static class DelayedTask implements Runnable {
        public boolean repeating;
        public boolean cancelled;
        public TaskScheduler owner;
        public long delayMillis;

        @Override
        public final void run() {
            if (cancelled) {
                owner.tasks.remove(this);
                return;
            }
            // A repeating task posts itself again, any other one leaves the scheduler
            if (repeating && !cancelled) {
                owner.schedule(this);
            } else {
                owner.tasks.remove(this);
            }
        }
    }
}
