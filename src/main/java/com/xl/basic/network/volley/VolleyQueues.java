package com.xl.basic.network.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.f;
import com.android.volley.i;
import com.android.volley.n;
import com.android.volley.toolbox.a_2;
import com.android.volley.toolbox.b_2;
import com.android.volley.toolbox.e;
import com.android.volley.toolbox.g;

import java.io.File;
import java.util.concurrent.Executor;

public class VolleyQueues {

    /**
     * volatile lets the double-checked lock in getCache publish a fully built instance.
     */
    public static volatile e sharedCache = null;


    /**
     * All queues share one instance. Only the Context passed on the first call picks the
     * directory.
     */
    public static e getCache(Context context) {
        if (sharedCache == null) {
            synchronized (VolleyQueues.class) {
                if (sharedCache == null) {
                    sharedCache = new e(new File(context.getCacheDir(), "volley_videobuddy"));
                }
            }
        }
        return sharedCache;
    }

    public static n newRequestQueue(Context context, a_2 stack, Executor executor) {
        n queue;
        // A null stack falls back to new g(null).
        if (stack == null) {
            stack = new g(null);
        }
        b_2 networkAdapter = new b_2(stack);
        f responseDelivery;
        // A null executor means deliveries are posted on the main looper.
        if (executor == null)
            responseDelivery = new f(new Handler(Looper.getMainLooper()));
        else
            responseDelivery = new f(executor);

        e cache = getCache(context);

        // The loop below starts one new dispatcher per slot in queue.h.
        queue = new n(cache, networkAdapter, 6, responseDelivery);

        // Stop any running dispatchers before starting new ones
        com.android.volley.c cacheDispatcher = queue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.b();
        }
        i[] networkDispatchers = queue.h;
        for (i networkDispatcher : networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.e = true;
                networkDispatcher.interrupt();
            }
        }

        // Fresh dispatchers are built from the queue's own fields and started at once, so the
        // returned queue is already running.
        queue.i = new com.android.volley.c(queue.c, queue.d, queue.e, queue.g);
        queue.i.start();
        for (int index = 0; index < queue.h.length; index++) {
            i networkDispatcher2 = new i(queue.d, queue.f, queue.e, queue.g);
            queue.h[index] = networkDispatcher2;
            networkDispatcher2.start();
        }
        return queue;
    }
}
