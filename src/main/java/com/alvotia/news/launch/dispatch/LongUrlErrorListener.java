/*
 * Error callback for the long-URL request built in AppLinkDispatcher; it takes no action on
 * failure.
 */
package com.alvotia.news.launch.dispatch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LongUrlErrorListener implements Response.ErrorListener {
    public LongUrlErrorListener(AppLinkDispatcher dispatcher) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
