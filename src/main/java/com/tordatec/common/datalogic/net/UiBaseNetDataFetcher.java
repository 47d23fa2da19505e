/*
 * Network client bound to a UI lifecycle: each instance gets a unique tag and stamps it on the
 * requests it sends. When its owner reaches ON_DESTROY, it marks itself destroyed, cancels its
 * tagged requests and clears pending work on mainHandler.
 */
package com.tordatec.common.datalogic.net;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.xl.basic.network.client.NetworkClient;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerRequest;

public class UiBaseNetDataFetcher extends NetworkClient
        implements LifecycleObserver {

    public final String tag;

    public boolean destroyed = false;

    /**
     * Shared by every instance and pre-incremented in the constructor, so "feed" gives "feed_1"
     * for the first fetcher and "feed_2" for the next.
     */
    public static int instanceCounter = 0;

    /**
     * The request tag is instanceName with an increasing instance counter appended.
     */
    public UiBaseNetDataFetcher(String instanceName) {
        this.tag = instanceName + "_" + (++instanceCounter);
    }

    public void startRequest() {
        if (!TextUtils.isEmpty(this.tag)) {
            this.enqueue(this.tag);
        }
    }

    /**
     * Sends a request tagged with this fetcher, so that destroy cancels it while it is pending.
     */
    public void addRequest(ServerRequest request) {
        // Only BaseRequest instances receive the tag; other ServerRequest types are enqueued with
        // their own tag.
        if (request instanceof BaseRequest) {
            ((BaseRequest) request).tag = this.tag;
        }
        this.enqueue(request);
    }

    /**
     * Cancels the queued requests tagged with this fetcher.
     */
    public void cancelRequests() {
        if (!TextUtils.isEmpty(this.tag)) {
            // Uses the static request queue of the volley NetworkClient, a different class from
            // the imported superclass.
            com.xl.basic.network.volley.NetworkClient.getRequestQueue().cancelAll(this.tag);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        this.destroyed = true;
        this.cancelRequests();
        // A null token clears every pending callback and message on mainHandler, so none of them
        // runs after destroy.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Empty here, but the lifecycle adapter still calls it on ON_RESUME, so a subclass override
     * receives that event; onPause works the same way.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }
}
