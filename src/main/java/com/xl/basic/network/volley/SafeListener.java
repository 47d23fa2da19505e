/*
 * Wraps a success and an error listener and forwards each callback at most once per listener. A
 * success clears both references through clearListeners, while an error drops only the error
 * listener, so a later success can still be delivered. Callers can also call clearListeners
 * directly to drop both at once.
 */
package com.xl.basic.network.volley;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class SafeListener<T> implements Response.ErrorListener, Response.Listener<T> {

    public Response.Listener<T> successListener;
    public Response.ErrorListener errorListener;

    public SafeListener(Response.Listener<T> successListener, Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        this.successListener = successListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
            errorListener = null;
        }
    }

    @Override
    public void onResponse(T arg) {
        if (successListener != null) {
            successListener.onResponse(arg);
            successListener = null;
        }
        clearListeners();
    }

    public void clearListeners() {
        this.errorListener = null;
        this.successListener = null;
    }
}
