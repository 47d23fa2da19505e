package com.xl.basic.network.volley;

import com.android.volley.VolleyError;
import com.android.volley.o;

/**
 * Forwards at most one success and one error callback. Each reference is nulled after it fires, so
 * repeat calls are ignored.
 */
public class SafeListener<T> implements o.a_2, o.b_2<T> {

    public o.b_2<T> successListener;
    public o.a_2 errorListener;

    public SafeListener(o.b_2<T> successListener, o.a_2 errorListener) {
        this.errorListener = errorListener;
        this.successListener = successListener;
    }

    @Override
    public void a(VolleyError error) {
        if (errorListener != null) {
            errorListener.a(error);
            errorListener = null;
        }
    }

    @Override
    public void a(T arg) {
        if (successListener != null) {
            successListener.a(arg);
            successListener = null;
        }
        // A success also drops the error listener, so no error callback can follow it.
        clearListeners();
    }

    public void clearListeners() {
        this.errorListener = null;
        this.successListener = null;
    }
}
