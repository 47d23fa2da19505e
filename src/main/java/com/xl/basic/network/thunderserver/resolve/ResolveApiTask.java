/*
 * Runs off the main thread after an unknown-host failure on an API request and moves the saved API
 * host to the next entry of the resolve data's "api" list. Cached data is loaded first if none is
 * loaded yet; with no data at all, the task only clears apiResolving. The failed host is recorded
 * in pendingApiHosts only after a replacement was saved, and apiResolving is cleared on both exit
 * paths.
 */
package com.xl.basic.network.thunderserver.resolve;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * Picks and saves the next `api` entry from the resolve payload.
 */
public class ResolveApiTask implements Runnable {

    public final HostResolver resolver;
    /** The host that failed; placed into {@link HostResolver#pendingApiHosts} once a replacement is chosen. */
    public final String host;

    public ResolveApiTask(HostResolver resolver, String host) {
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    public void run() {
        if (!HostResolver.getDataLoaded(resolver)) {
            HostResolver.loadCache(resolver);
        }
        if (HostResolver.getResolveData(resolver) == null) {
            HostResolver.getApiResolving(resolver).set(false);
            return;
        }
        JSONArray apiHosts = HostResolver.getResolveData(resolver).optJSONArray("api");
        List<String> apiList = HostResolver.parseHostListFor(resolver, apiHosts);
        boolean chosen = HostResolver.chooseHost(resolver, apiList, "XL_PRODUCT_API_BASE_HOST");
        if (chosen && !TextUtils.isEmpty(host)) {
            HostResolver.getApiHostCache(resolver).put(host, host);
        }
        HostResolver.getApiResolving(resolver).set(false);
    }
}
