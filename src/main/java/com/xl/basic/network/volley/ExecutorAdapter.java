/*
 * Hands each non-null Runnable to whatever executor the holder returns at call time; a null
 * command is silently ignored.
 */
package com.xl.basic.network.volley;

import java.util.concurrent.Executor;

public class ExecutorAdapter implements Executor {

    public final NetworkClient.RequestQueueHolder holder;

    public ExecutorAdapter(NetworkClient.RequestQueueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void execute(Runnable command) {
        if (command != null) {
            holder.getExecutor().execute(command);
        }
    }
}
