/*
 * Forwards a successful Volley string response to handleResponse, which decrypts it when
 * encryptType is 1. The codes are fixed at net 0 and HTTP 200, whatever status the server sent.
 */
package com.xl.basic.web.webview.core.httpclient;

import com.android.volley.Response;

import java.net.HttpURLConnection;

public class VolleySuccessListener implements Response.Listener<String> {

    public final VolleyRequest request;

    public VolleySuccessListener(VolleyRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(String response) {
        String stringResponse = response;
        request.handleResponse(0, HttpURLConnection.HTTP_OK, stringResponse);
    }
}
