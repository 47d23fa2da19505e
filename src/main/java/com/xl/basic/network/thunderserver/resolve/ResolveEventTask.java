/*
 * The event-report counterpart of ResolveApiTask. Off the main thread, it loads cached resolve
 * data if none is loaded, then has chooseHost save the next entry of the "event_report" list under
 * the kibana host key. With no data it only clears eventResolving. The failed host goes into
 * pendingKibanaHosts only when a replacement was saved, so onNetworkError ignores further failures
 * of that host until chooseHost picks it again.
 */
package com.xl.basic.network.thunderserver.resolve;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

/**
 * Picks and saves the next `event_report` entry from the resolve payload.
 */
public class ResolveEventTask implements Runnable {

    public final HostResolver resolver;
    /** The host that failed; placed into {@link HostResolver#pendingKibanaHosts} once a replacement is chosen. */
    public final String host;

    public ResolveEventTask(HostResolver resolver, String host) {
        this.resolver = resolver;
        this.host = host;
    }

    @Override
    public void run() {
        if (!HostResolver.getDataLoaded(resolver)) {
            HostResolver.loadCache(resolver);
        }
        if (!HostResolver.getDataLoaded(resolver)) {
            HostResolver.loadCache(resolver);
        }
        if (HostResolver.getResolveData(resolver) == null) {
            HostResolver.getEventResolving(resolver).set(false);
            return;
        }
        JSONArray kibanaHosts = HostResolver.getResolveData(resolver).optJSONArray("event_report");
        List<String> kibanaHostList = HostResolver.parseHostListFor(resolver, kibanaHosts);
        boolean chosen = HostResolver.chooseHost(resolver, kibanaHostList, "XL_PRODUCT_API_KIBANA_HOST");
        if (chosen && !TextUtils.isEmpty(host)) {
            HostResolver.getKibanaHostCache(resolver).put(host, host);
        }
        HostResolver.getEventResolving(resolver).set(false);
    }
}
