/*
 * A signed request whose body is sent with a JSON content type.
 */
package com.xl.basic.network.thunderserver.request;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * @Description 请求的内容为json
 */
public abstract class JsonBodyRequest<T> extends SignedRequest<T> {

    public JsonBodyRequest(int method, String path, String body,
                           Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, path, body, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE_JSON;
    }

    @Nullable
    @Override
    public final byte[] getBody() {
        // Unlike SignedRequest.getBody, this also tolerates a null signedRequest. It sends empty
        // body text as zero bytes instead of no body. GET and DELETE send no body whatever text
        // was passed in.
        if (signedRequest == null || getMethod() == Request.Method.GET || getMethod() == Request.Method.DELETE
        ) {
            return null;
        }
        String body = signedRequest.token;
        byte[] bytes = null;
        if (body != null) {
            try {
                bytes = body.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
