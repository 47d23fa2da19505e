/*
 * Holds a request's settings and turns them into a Volley request built by the subclass.
 * toVolleyRequest creates that request once, then copies the headers, tag, cache flag and retry
 * policy onto it on every call. Retries for auth token errors are wired in here. When retryCount
 * is above zero, the error listener is replaced by a RetryErrorListener, which clears
 * volleyRequest so the next call builds a fresh signed request.
 */
package com.xl.basic.network.thunderserver.request;

import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.xl.basic.network.thunderserver.auth.AuthManager;

import java.util.Map;

/**
 * @Description  对volley请求进行拓展，主要增加请求url处理
 */
public abstract class BaseRequest<T> implements ServerRequest {

    public int method;
    public Url url;
    /**
     * Passed to createVolleyRequest as its body argument; the subclasses shown fill it with the
     * request body text.
     */
    public String path;
    public Object tag;
    public boolean shouldCache = false;

    // retry
    public int retryCount = 0;
    public long retryDelayMs = 0;
    public Map<String, String> headers;
    public Response.Listener<T> listener;
    public Response.ErrorListener errorListener;
    public Response.ErrorListener retryListener;
    public Runnable retryRunnable;
    public DefaultRetryPolicy retryPolicy;

    public BaseVolleyRequest<?> volleyRequest;

    public BaseRequest(int method, Url url, String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
        this.path = path;
        this.shouldCache = false;
        // 5000 ms timeout and no Volley-level retries. While this is non-null, toVolleyRequest
        // uses it to replace the policy that the SignedRequest constructor sets.
        this.retryPolicy = new DefaultRetryPolicy(5000, 0, 1.0f);
        this.retryDelayMs = 500L;
    }

    public final Handler getHandler() {
        return AuthManager.getInstance().handler;
    }

    public String getUrl() {
        return this.url.toString();
    }

    public abstract BaseVolleyRequest<?> createVolleyRequest(
            int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener);

    public final Request<?> toVolleyRequest() {
        if (volleyRequest == null) {
            Response.ErrorListener errorListener = this.errorListener;
            // retryCount is only checked when the request is built. Once it has dropped to 0, the
            // rebuilt request reports straight to errorListener.
            if (this.retryCount > 0) {
                if (retryListener == null) {
                    retryListener = new RetryErrorListener(this);
                }
                errorListener = retryListener;
            }
            volleyRequest = createVolleyRequest(method, getUrl(), path, listener, errorListener);
        }
        //合并请求头
        if (headers != null) {
            // Merges into the built request's own header map, so X-XL-Auth stays unless headers
            // holds the same key.
            volleyRequest.headers.putAll(headers);
        }

        if (tag != null) {
            volleyRequest.setTag(tag);
        }
        //继承缓存参数
        volleyRequest.setShouldCache(shouldCache);
        // 继承请求超时时间，重试次数
        if (retryPolicy != null) {
            volleyRequest.setRetryPolicy(retryPolicy);
        }
        return volleyRequest;
    }


}
