/*
 * Success callback for the long-URL request: it reads long_url from the data object when ret is 0
 * and parses it as a URI.
 */
package com.alvotia.news.launch.dispatch;

import android.net.Uri;

import com.android.volley.Response;

import org.json.JSONObject;

public class LongUrlResponseListener implements Response.Listener {

    public LongUrlResponseListener(AppLinkDispatcher dispatcher) {
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // A missing ret reads as 0 through optInt, so a response without that key is treated as
        // success.
        if (jsonObject != null && jsonObject
                .optInt("ret") == 0) {
            final JSONObject dataRoot = jsonObject.optJSONObject("data");
            if (dataRoot != null) {
                final String longUrl = dataRoot.optString("long_url");
                try {
                    Uri uri = Uri.parse(longUrl);
                    uri.getQueryParameter("from");
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
