package com.xl.basic.network.volley;

import android.os.SystemClock;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xl.basic.network.thunderserver.request.BaseVolleyRequest;

import org.json.JSONObject;

/**
 * One SafeListener serves as both callbacks, so cancel() can drop the caller's listeners with a single
 * clearListeners() call.
 */
public class TimedJsonRequest extends JsonObjectRequest {

    public SafeListener listener;

    public TimedJsonRequest(int method, String url, JSONObject jsonRequest,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, new SafeListener<JSONObject>(listener, errorListener));
    }

    // The same wrapper serves as success and error listener
    private TimedJsonRequest(int method, String url, JSONObject jsonRequest,
                             SafeListener<JSONObject> safeListener) {
        super(method, url, jsonRequest, safeListener, safeListener);

        listener = safeListener;
    }

    @Override
    public void deliverResponse(JSONObject response) {
        // The timestamp is taken before super.a so the reported span includes the delivery call
        // itself.
        long deliverStartTime = SystemClock.elapsedRealtime();

        super.deliverResponse(response);

        BaseVolleyRequest.onResponseDelivered(getUrl(), deliverStartTime);
    }

    @Override
    public void cancel() {
        super.cancel();
        // After super.cancel(), the wrapper drops its references so this request no longer holds the
        // caller's listeners.
        if (listener != null) {
            listener.clearListeners();
        }
    }
}
