/*
 * A signed request that delivers the response body as text. It decodes with the charset from the
 * response headers, or UTF-8, and any decoding failure becomes a ParseError.
 */
package com.xl.basic.network.thunderserver.request;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

public class StringResponseRequest extends SignedRequest<String> {


    public StringResponseRequest(int method, String path, String body, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, path, body, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String parsed = new String(response.data, CommonUtils.parseCharset(response.headers, "utf-8"));
            return Response.success(parsed, CommonUtils.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        // POST and PUT bodies are labelled JSON and other methods get the form type, though
        // SignedRequest sends no body for GET or DELETE.
        if (getMethod() == Request.Method.POST || getMethod() == Request.Method.PUT) {
            return CONTENT_TYPE_JSON;
        } else {
            return CONTENT_TYPE_FORM;
        }
    }
}
