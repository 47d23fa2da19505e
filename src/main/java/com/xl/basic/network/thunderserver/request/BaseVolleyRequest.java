/*
 * Base for Volley requests. The constructor fills the public headers map, callers edit it with
 * addHeader or directly before dispatch, and deliverResponse forwards the parsed result to the
 * listener. Subclasses still supply Volley's response parsing.
 */
package com.xl.basic.network.thunderserver.request;

import android.os.SystemClock;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xl.basic.network.RequestHeaders;

import java.util.Map;

/**
 * A Volley request that carries the common headers from the start; callers add or remove headers
 * through the public map before the request is sent.
 */
public abstract class BaseVolleyRequest<T> extends Request<T> {
    public static final String TAG = "BaseVolleyRequest";

    public final Response.Listener<T> listener;
    public Map<String, String> headers;
    /**
     * Cleared by AuthManager on its own token requests.
     */
    public boolean signed = true;

    public BaseVolleyRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        // Each request builds its headers from its own RequestHeaders instance at construction.
        this.headers = getCommonHeaders();
    }

    public static Map<String, String> getCommonHeaders() {
        return new RequestHeaders().buildHeaders();
    }

    public void addHeader(String name, String value) {
        // A second value for the same name replaces the first; this throws if headers was set to
        // null.
        headers.put(name, value);
    }

    /**
     * Runs on the network thread, just before the stack reads the url and the headers.
     */
    public void beforePerform() {
    }

    @Override
    public void deliverResponse(T response) {
        // A request built with a null listener still completes; its result is just discarded.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Reports how long the delivery to the listener took.
     */
    public static void onResponseDelivered(String url, long deliverStartTime) {
        // deliverStartTime must come from SystemClock.elapsedRealtime(), the same clock subtracted
        // here. Example: a start of 1000 and a current time of 1250 log 250ms.
        Log.d(TAG, "delivered " + url + " in " + (SystemClock.elapsedRealtime() - deliverStartTime) + "ms");
    }
}
