package com.xl.basic.web.webview.core.httpclient;

import com.android.volley.VolleyError;
import com.android.volley.o;

public class VolleyErrorListener implements o.a_2 {

    public final VolleyRequest request;

    public VolleyErrorListener(VolleyRequest request) {
        this.request = request;
    }

    @Override
    public void a(VolleyError error) {
        // Net is always -1; subCode stays -1 unless error.a is present, whose a field is passed
        // on.
        int netCode = -1;
        int subCode = -1;
        if (error != null) {
            if (error != null && error.a != null) {
                subCode = error.a.a;
            }
        }
        request.notifyListeners(netCode, subCode, null);
    }
}
