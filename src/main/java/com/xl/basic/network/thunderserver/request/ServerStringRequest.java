/*
 * A request whose response is delivered as a raw String. It wraps the path in StringUrl and builds
 * a signed StringResponseRequest, whose content type depends on the method.
 */
package com.xl.basic.network.thunderserver.request;

import com.android.volley.Response;

public class ServerStringRequest extends BaseRequest<String> {


    public ServerStringRequest(int method, String path, String body,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, new StringUrl(path), body, listener, errorListener);
    }

    @Override
    public BaseVolleyRequest<?> createVolleyRequest(int method, String path, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        return new StringResponseRequest(method, path, body, listener, errorListener);
    }
}
