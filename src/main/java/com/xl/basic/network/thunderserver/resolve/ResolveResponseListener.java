package com.xl.basic.network.thunderserver.resolve;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Handles a successful resolve request: caches the resolve data and marks the request done.
 */
public class ResolveResponseListener implements Response.Listener<JSONObject> {

    public final HostResolver resolver;
    /** Run once the response (or error) has been processed. */
    public final Runnable callback;

    public ResolveResponseListener(HostResolver resolver, Runnable callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The payload is keyed by the app version name. A response without that key still counts
        // as done and keeps the earlier data.
        JSONObject selectedResolved = response.optJSONObject(HostResolver.PRODUCT_HOST);
        if (selectedResolved != null) {
            HostResolver.setResolveData(resolver, selectedResolved);
            HostResolver.setDataLoaded(resolver, true);
            HostResolver.updateResolveData(resolver, selectedResolved);
        }
        // Done is set before in-flight is cleared, so a reader that sees in-flight false also sees
        // done true.
        HostResolver.setRequestDone(resolver, true);
        HostResolver.getRequestInFlight(resolver).set(false);
        if (callback != null) {
            callback.run();
        }
    }
}
