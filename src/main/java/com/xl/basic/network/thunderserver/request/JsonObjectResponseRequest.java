/*
 * Sends a signed request with a JSON body and parses the response into a JSONObject. The response
 * is decoded with the charset named in its headers, or UTF-8, and cache metadata comes from the
 * response headers.
 */
package com.xl.basic.network.thunderserver.request;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectResponseRequest extends JsonBodyRequest<JSONObject> {

    public JsonObjectResponseRequest(int method, String path, String data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, path, data, listener, errorListener);
    }

    public JsonObjectResponseRequest(int method, String path, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
        // A null object is sent as an empty JSON object, so a POST or PUT still has body text to
        // sign.
        super(method, path, jsonRequest == null ? "{}" : jsonRequest.toString(), listener, errorListener);
    }


    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString =
                    new String(response.data, CommonUtils.parseCharset(response.headers, "utf-8"));
            // Valid JSON that is not an object, such as [1], throws JSONException and is delivered
            // as a ParseError. A parsed object still passes through the code 201 check in
            // SignedRequest.deliverResponse.
            return Response.success(new JSONObject(jsonString),
                    CommonUtils.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
