package com.xl.basic.network.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.concurrent.Executor;

public class VolleyQueues {

    /**
     * volatile lets the double-checked lock in getCache publish a fully built instance.
     */
    public static volatile DiskBasedCache sharedCache = null;


    /**
     * All queues share one instance. Only the Context passed on the first call picks the
     * directory.
     */
    public static DiskBasedCache getCache(Context context) {
        if (sharedCache == null) {
            synchronized (VolleyQueues.class) {
                if (sharedCache == null) {
                    sharedCache = new DiskBasedCache(new File(context.getCacheDir(), "volley_videobuddy"));
                }
            }
        }
        return sharedCache;
    }

    public static RequestQueue newRequestQueue(Context context, BaseHttpStack stack, Executor executor) {
        RequestQueue queue;
        // A null stack falls back to a plain HurlStack.
        if (stack == null) {
            stack = new HurlStack();
        }
        BasicNetwork networkAdapter = new BasicNetwork(stack);
        ExecutorDelivery responseDelivery;
        // A null executor means deliveries are posted on the main looper.
        if (executor == null)
            responseDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        else
            responseDelivery = new ExecutorDelivery(executor);

        DiskBasedCache cache = getCache(context);

        // start() stops any running dispatchers, then starts the cache dispatcher and one new
        // network dispatcher per slot (6).
        queue = new RequestQueue(cache, networkAdapter, 6, responseDelivery);

        // Started at once, so the returned queue is already running.
        queue.start();
        return queue;
    }
}
