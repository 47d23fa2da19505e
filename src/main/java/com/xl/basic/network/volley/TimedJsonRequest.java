package com.xl.basic.network.volley;

import android.os.SystemClock;

import com.android.volley.o;
import com.android.volley.toolbox.h;
import com.xl.basic.network.thunderserver.request.BaseVolleyRequest;

import org.json.JSONObject;

/**
 * One SafeListener serves as both callbacks, so a() can drop the caller's listeners with a single
 * clearListeners() call.
 */
public class TimedJsonRequest extends h {

    public SafeListener listener;

    public TimedJsonRequest(int method, String url, JSONObject jsonRequest,
                            o.b_2<JSONObject> listener, o.a_2 errorListener) {
        this(method, url, jsonRequest, new SafeListener<JSONObject>(listener, errorListener));
    }

    // The same wrapper serves as success and error listener
    private TimedJsonRequest(int method, String url, JSONObject jsonRequest,
                             SafeListener<JSONObject> safeListener) {
        super(method, url, jsonRequest, safeListener, safeListener);

        listener = safeListener;
    }

    @Override
    public void a(JSONObject response) {
        // The timestamp is taken before super.a so the reported span includes the delivery call
        // itself.
        long deliverStartTime = SystemClock.elapsedRealtime();

        super.a(response);

        BaseVolleyRequest.onResponseDelivered(this.c, deliverStartTime);
    }

    @Override
    public void a() {
        super.a();
        // After super.a(), the wrapper drops its references so this request no longer holds the
        // caller's listeners.
        if (listener != null) {
            listener.clearListeners();
        }
    }
}
