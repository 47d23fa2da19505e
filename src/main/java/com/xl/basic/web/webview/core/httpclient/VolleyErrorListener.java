/*
 * Reports a failed Volley request to both listeners with net code -1 and a null body. The sub code
 * is the HTTP status when the error carries a network response, such as 500, and -1 otherwise,
 * including for a null error.
 */
package com.xl.basic.web.webview.core.httpclient;

import com.android.volley.VolleyError;
import com.android.volley.Response;

public class VolleyErrorListener implements Response.ErrorListener {

    public final VolleyRequest request;

    public VolleyErrorListener(VolleyRequest request) {
        this.request = request;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int netCode = -1;
        int subCode = -1;
        if (error != null) {
            if (error != null && error.networkResponse != null) {
                subCode = error.networkResponse.statusCode;
            }
        }
        request.notifyListeners(netCode, subCode, null);
    }
}
