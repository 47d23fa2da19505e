/*
 * Keeps the API and event-report hosts the app should use, and switches to another host when a
 * request fails with an unknown host. A signed GET to the resolve URL returns host lists for each
 * product. ResolveResponseListener saves this product's section to a file and writes the first
 * host of each list into version-prefixed shared preferences; ResolveErrorListener marks a retry
 * as pending. onNetworkError starts ResolveApiTask or ResolveEventTask, which reload the cached
 * data if needed and call chooseHost to save the next host. The AtomicBoolean and volatile fields
 * are shared state between those tasks, the Volley listeners and PendingResolveTask.
 */
package com.xl.basic.network.thunderserver.resolve;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.xl.basic.appcustom.base.CustomApi;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.network.NetworkConfig;
import com.xl.basic.network.volley.TimedJsonRequest;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostResolver implements CustomApi {

    public static final String TAG = HostResolver.class.getSimpleName();
    public static final String RESOLVE_URL = NetworkConfig.resolveUrl;
    /**
     * Name of the response object that holds this app's data; ResolveResponseListener looks it up
     * with optJSONObject.
     */
    public static final String PRODUCT_HOST = NetworkConfig.getAppInfo().getAppVersionName();

    /** The api host in use; cleared when it fails, so HostProvider reads the saved one again. */
    public String apiHost = null;
    /** The event report host in use; cleared the same way. */
    public String kibanaHost = null;
    /**
     * Set by onNetworkError just before it starts a ResolveApiTask or ResolveEventTask, and
     * cleared by that task on every exit path, so further unknown-host errors of that kind are
     * ignored in the meantime.
     */
    public AtomicBoolean apiResolving = new AtomicBoolean(false);
    public AtomicBoolean eventResolving = new AtomicBoolean(false);
    /**
     * This product's section of the resolve response, holding the "api" and "event_report" host
     * arrays; it is filled from the cache file by loadCache or from a fresh response.
     */
    public JSONObject resolveData;
    /**
     * True once the cache file held content or a response was stored, so the tasks stop rereading
     * the file.
     */
    public boolean dataLoaded = false;
    /** Whether a deferred resolve request is pending. */
    public volatile boolean retryPending = false;
    /** True only when the resolve request completed successfully (got a response); false if it errored. */
    public volatile boolean requestDone = false;
    /**
     * Set just before the resolve request is queued and cleared by either listener; retryResolve
     * and PendingResolveTask start no new request while it is set.
     */
    public AtomicBoolean requestInFlight = new AtomicBoolean(false);
    public final ConcurrentHashMap<String, String> resolvedHosts = new ConcurrentHashMap<>();
    /** Api hosts that failed and have already been replaced. */
    public final ConcurrentHashMap<String, String> pendingApiHosts = new ConcurrentHashMap<>();
    /** Event report hosts that failed and have already been replaced. */
    public final ConcurrentHashMap<String, String> pendingKibanaHosts = new ConcurrentHashMap<>();

    public static HostResolver INSTANCE = new HostResolver();

    /**
     * Saves URLs in shared preferences under keys prefixed with the app version name, so each app
     * version keeps its own saved hosts; readHost reads them back using the same prefix.
     */
    static class PrefUrlStore extends UrlStore {

        public static final PrefUrlStore INSTANCE = new PrefUrlStore();

        public static final String KEY_PREFIX = NetworkConfig.appVersionName + "_";

        public PrefUrlStore() {
        }

        @Override
        public void saveUrl(String key, String value) {
            getPrefs().putString(buildKey(key), value);
        }

        public final SharedPrefs getPrefs() {
            return SharedPrefs.getInstance(
                    ApplicationContextHolder.getApplicationContext());
        }

        public static String buildKey(String key) {
            return KEY_PREFIX + key;
        }
    }

    /**
     * Static accessors through which the task and listener classes read and change this resolver's
     * state.
     */
    public static boolean getDataLoaded(HostResolver resolver) {
        return resolver.dataLoaded;
    }

    public static AtomicBoolean getRequestInFlight(HostResolver resolver) {
        return resolver.requestInFlight;
    }

    public static boolean getRequestDone(HostResolver resolver) {
        return resolver.requestDone;
    }

    /**
     * Reads the file written by saveResolveData. Non-empty content marks the data as loaded even
     * when it fails to parse, and in that case resolveData keeps its earlier value. Empty content
     * leaves dataLoaded false, so the next task reads the file again.
     */
    public static void loadCache(HostResolver resolver) {
        String content = CommonUtils.readFile(resolver.getCacheFile(), "UTF-8");
        if (!TextUtils.isEmpty(content)) {
            try {
                resolver.resolveData = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resolver.dataLoaded = true;
        }
    }

    public static JSONObject getResolveData(HostResolver resolver) {
        return resolver.resolveData;
    }

    public static AtomicBoolean getApiResolving(HostResolver resolver) {
        return resolver.apiResolving;
    }

    public static ConcurrentHashMap<String, String> getApiHostCache(HostResolver resolver) {
        return resolver.pendingApiHosts;
    }

    public static AtomicBoolean getEventResolving(HostResolver resolver) {
        return resolver.eventResolving;
    }

    public static ConcurrentHashMap<String, String> getKibanaHostCache(HostResolver resolver) {
        return resolver.pendingKibanaHosts;
    }

    public static boolean setDataLoaded(HostResolver resolver, boolean dataLoaded) {
        resolver.dataLoaded = dataLoaded;
        return dataLoaded;
    }

    public static boolean setRequestDone(HostResolver resolver, boolean requestDone) {
        resolver.requestDone = requestDone;
        return requestDone;
    }

    public static boolean setRetryPending(HostResolver resolver, boolean retryPending) {
        resolver.retryPending = retryPending;
        return retryPending;
    }

    public static void fetchResolveData(HostResolver resolver, Runnable callback) {
        resolver.requestResolveData(callback);
    }

    public static JSONObject setResolveData(HostResolver resolver, JSONObject resolveData) {
        resolver.resolveData = resolveData;
        return resolveData;
    }

    public static void updateResolveData(HostResolver resolver, JSONObject object) {
        resolver.saveResolveData(object);
    }

    public static List<String> parseHostListFor(HostResolver resolver, JSONArray array) {
        return resolver.parseHostList(array);
    }

    /**
     * Moves work off the main thread; on any other thread the task runs at once on the caller's
     * thread, and the caller waits until it ends.
     */
    public final void runOnBackground(Runnable task) {
        if (CommonUtils.isMainThread()) {
            ThreadPools.background.execute(task);
        } else {
            task.run();
        }
    }

    /**
     * Only unknown-host failures trigger a switch. URLs containing /api/event_report/ take the
     * event path, and all others, including an empty URL, take the api path. A resolve starts only
     * when NetworkConfig.isDebug is set, none of that kind is running, and the failed host is not
     * one already replaced.
     */
    public void onNetworkError(String url, Throwable throwable) {
        if (!(throwable instanceof UnknownHostException)) {
            return;
        }
        String host = FeedsHelper.getUriHost(url);
        if (TextUtils.isEmpty(url) || !url.contains("/api/event_report/")) {
            if (NetworkConfig.isDebug && !apiResolving.get()
                    && (host == null || !pendingApiHosts.contains(host))) {
                apiResolving.set(true);
                apiHost = null;
                runOnBackground(new ResolveApiTask(this, host));
            }
            return;
        }
        if (NetworkConfig.isDebug && !eventResolving.get()
                && (host == null || !pendingKibanaHosts.contains(host))) {
            eventResolving.set(true);
            kibanaHost = null;
            runOnBackground(new ResolveEventTask(this, host));
        }
    }

    public final File getCacheFile() {
        return new File(ApplicationContextHolder.getApplicationContext().getFilesDir(), "xl_basic_resolve.json");
    }

    /**
     * The key is uppercased before the version prefix is added, matching the uppercase keys passed
     * to saveUrl; a stored value gets a scheme if it lacks one.
     */
    public final String readHost(String urlKey) {
        return normalizeUrl(PrefUrlStore.INSTANCE.getPrefs()
                .getString(PrefUrlStore.buildKey(urlKey.toUpperCase()), null));
    }

    /**
     * Picks the host following the currently saved one (or the first host), drops it from the
     * failed-host caches and saves it under {@code urlKey}.
     *
     * @return true if a host was saved; false if there are no hosts.
     */
    public static boolean chooseHost(HostResolver resolver, List<String> list, String urlKey) {
        String oldNormalizedUrl = resolver.readHost(urlKey);
        boolean isNext = CommonUtils.isEmpty(list);
        if (!isNext) {
            String newUrl = null;
            boolean exactMatch = false;
            for (String url : list) {
                String normalizedUrl = normalizeUrl(url);
                if (normalizedUrl != null && normalizedUrl.equals(oldNormalizedUrl)) {
                    exactMatch = true;
                } else if (exactMatch) {
                    // pick the host right after the previously-saved one
                    newUrl = url;
                    break;
                }
            }
            if (newUrl == null) {
                // No host follows the previously-saved one (or none was saved): wrap to start.
                newUrl = list.get(0);
            }
            // The new host is removed from both failed-host maps, so a later failure of that host
            // can trigger another switch.
            String newKey = FeedsHelper.getUriHost(normalizeUrl(newUrl));
            if (newKey != null) {
                resolver.pendingKibanaHosts.remove(newKey);
                resolver.pendingApiHosts.remove(newKey);
            }
            // The raw list entry is saved; readHost normalizes it when it is read.
            PrefUrlStore.INSTANCE.saveUrl(urlKey, newUrl);
            return true;
        }
        return false;
    }

    /**
     * Schedules the pending resolve request when one is pending and no request is in flight;
     * otherwise clears the pending flag.
     */
    public void retryResolve() {
        if (!NetworkConfig.isDebug) {
            return;
        }
        if (retryPending && !requestInFlight.get()) {
            runOnBackground(new PendingResolveTask(this));
        } else {
            retryPending = false;
        }
    }

    /**
     * The ts parameter (current milliseconds) is signed into the URL. requestInFlight is set
     * before queuing, so retry checks see the request at once. Volley's DefaultRetryPolicy with
     * 5000 ms, 2 retries and multiplier 1.0 allows three tries, with the timeout doubling each
     * time: 5 s, 10 s, then 20 s. Caching is off, so each call reaches the server.
     */
    public final synchronized void requestResolveData(final Runnable callback) {
        HashMap<String, Object> signParam = new HashMap<>();
        signParam.put("ts", System.currentTimeMillis());
        String url = FeedsHelper.buildSignedUrl(
                RESOLVE_URL, signParam);
        requestInFlight.set(true);
        TimedJsonRequest jsonRequest = new TimedJsonRequest(
                Request.Method.GET, url, null,
                new ResolveResponseListener(this, callback),
                new ResolveErrorListener(this, callback));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                5 * 1000, 2, 1.0F));
        jsonRequest.setShouldCache(false);
        FeedsHelper.addVolleyRequest(jsonRequest);
    }

    /**
     * Writes the same file that getCacheFile names, so loadCache can restore this data later. The
     * first host of each list becomes the saved current host; an empty or missing list saves an
     * empty string, replacing any older host.
     */
    public final void saveResolveData(JSONObject object) {
        File file = new File(ApplicationContextHolder.getApplicationContext().getFilesDir(),
                "xl_basic_resolve.json");
        CommonUtils.writeFile(file.getAbsolutePath(), object.toString());
        List<String> apiHosts = parseHostList(object.optJSONArray("api"));
        List<String> kibanaHosts = parseHostList(object.optJSONArray("event_report"));
        if (!apiHosts.isEmpty()) {
            PrefUrlStore.INSTANCE.saveUrl("XL_PRODUCT_API_BASE_HOST", apiHosts.get(0));
        } else {
            PrefUrlStore.INSTANCE.saveUrl("XL_PRODUCT_API_BASE_HOST", "");
        }
        if (!kibanaHosts.isEmpty()) {
            PrefUrlStore.INSTANCE.saveUrl("XL_PRODUCT_API_KIBANA_HOST", kibanaHosts.get(0));
        } else {
            PrefUrlStore.INSTANCE.saveUrl("XL_PRODUCT_API_KIBANA_HOST", "");
        }
    }

    /**
     * Null or empty arrays give an immutable empty list; otherwise empty entries are dropped, so
     * [h1, "", h2] gives [h1, h2].
     */
    public final List<String> parseHostList(JSONArray array) {
        if (array == null || array.length() == 0) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); ++i) {
            String host = array.optString(i);
            if (!TextUtils.isEmpty(host)) {
                list.add(host);
            }
        }
        return list;
    }

    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
        }
        return url;
    }
}
