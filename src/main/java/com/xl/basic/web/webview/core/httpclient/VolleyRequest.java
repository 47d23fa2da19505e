/*
 * Sends the builder's request through Volley, so results reach VolleySuccessListener or
 * VolleyErrorListener.
 */
package com.xl.basic.web.webview.core.httpclient;

import com.android.volley.DefaultRetryPolicy;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.thunderserver.request.BaseRequest;
import com.xl.basic.network.thunderserver.request.ServerStringRequest;

import java.util.HashMap;

public class VolleyRequest extends HttpRequests.RequestBuilder {
    public VolleyRequest(String url) {
        this.url = url;
    }

    @Override
    public void execute() {
        // build final request object
        int retryPolicyMs = timeout;
        if (retryPolicyMs <= 0) {
            retryPolicyMs = 2500;
        }

        // Maps the method name, ignoring case, to Volley's method codes. Anything else, including
        // null or PATCH, is sent as GET (0).
        int netMethodCode;
        if ("POST".equalsIgnoreCase(method)) {
            netMethodCode = 1;
        } else if ("GET".equalsIgnoreCase(method)) {
            netMethodCode = 0;
        }  else if ("PUT".equalsIgnoreCase(method)) {
            netMethodCode = 2;
        } else if ("HEAD".equalsIgnoreCase(method)) {
            netMethodCode = 4;
        } else if ("DELETE".equalsIgnoreCase(method)) {
            netMethodCode = 3;
        } else {
            netMethodCode = 0;
        }

        // build a new base request
        BaseRequest request = new ServerStringRequest(netMethodCode, url, body, new VolleySuccessListener(this), new VolleyErrorListener(this));
        // Builder headers are copied last, so they replace any header of the same name already on
        // the request.
        if (headers != null) {
            if (request.headers == null) {
                request.headers = new HashMap<>();
            }
            request.headers.putAll(headers);
        }

        // Responses are never served from Volley's cache, and a timed-out attempt is retried once
        // with a backoff multiplier of 1.0.
        request.shouldCache = false;
        request.retryPolicy = new DefaultRetryPolicy(retryPolicyMs, 1, 1.0f);

        FeedsHelper.dispatchRequest(request);
    }

}
