/*
 * A request whose body is JSON text and whose response arrives as a JSONObject. Its constructors
 * normalize the body and wrap plain paths in StringUrl. createVolleyRequest builds a signed
 * JsonObjectResponseRequest from them.
 */
package com.xl.basic.network.thunderserver.request;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

public class ServerJsonRequest extends BaseRequest<JSONObject> {

    public ServerJsonRequest(int method, Url url, String body,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // The body goes into BaseRequest's path slot, which toVolleyRequest hands back as the body
        // argument.
        super(method, url, body, listener, errorListener);
    }

    public ServerJsonRequest(int method, String path, JSONObject body,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // A null JSONObject becomes the text {}.
        this(method, path, body == null ? "{}" : body.toString(), listener, errorListener);
    }

    public ServerJsonRequest(int method, String path, Listener<JSONObject> listener, ErrorListener errorListener){
        // Uses {} as the body; for GET the JSON body request sends no body anyway, so this only
        // matters for other methods.
        this(method, path, "{}", listener, errorListener);
    }

    public ServerJsonRequest(int method, String path, String body,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, new StringUrl(path), body, listener, errorListener);
    }

    public ServerJsonRequest(String path, Listener<JSONObject> listener, ErrorListener errorListener) {
        this(Request.Method.GET, path, listener, errorListener);
    }

    @Override
    public BaseVolleyRequest<?> createVolleyRequest(int method, String path, String body, Listener<JSONObject> listener, ErrorListener errorListener) {
        return new JsonObjectResponseRequest(method, path, body, listener, errorListener);
    }
}
