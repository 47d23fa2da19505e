/*
 * Receives method calls from a web page's script bridge and answers each through an event named by
 * the call's callback id. handleMessage routes each action name to one of the handler methods,
 * which proxy HTTP requests through the shared httpClient, report analytics, read same-host
 * WebView cookies, store or read string settings in shared preferences, or push app and network
 * details. HTTP results come back through the ForwardCallback, RawCallback and DownloadCallback
 * listeners, which answer the page with the static reply helpers. Downloaded bodies are written
 * into the HTTP cache directory, and readResultContent later reads them back by path.
 */
package com.xl.basic.web.webview.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.coreutils.net.NetworkUtils;
import com.xl.basic.network.thunderserver.crypto.DefaultAesCipher;
import com.xl.basic.network.thunderserver.request.BaseVolleyRequest;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.report.analytics.AnalyticsManager;
import com.xl.basic.web.WebConfig;
import com.xl.basic.web.jsbridge.BaseJsBridge;
import com.xl.basic.web.jsbridge.JsCallback;
import com.xl.basic.web.jsbridge.JsEvent;
import com.xl.basic.web.jsbridge.JsMessage;
import com.xl.basic.web.jsbridge.JsMessageHandler;
import com.xl.basic.web.webview.core.httpclient.HttpRequests;
import com.xl.basic.web.webview.core.httpclient.VolleyRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic over the JS bridge type so the host can be cast back to BaseJsBridge when an event needs
 * its interface name.
 */
public class WebBridge<T extends BaseJsBridge> extends JsMessageHandler<T> {

    /**
     * Static, so every bridge instance sends its requests through this one client.
     */
    public static HttpRequests httpClient = new HttpRequests();
    /**
     * Sent as User-Agent on forwarded and download requests; when it is null an empty header value
     * is sent instead.
     */
    public String userAgent;

    /**
     * Static entry points that let callback objects answer through a given bridge; each one only
     * delegates to an instance method.
     */
    public static void reply(WebBridge bridge, String eventName, boolean success, int status, String content) {
        bridge.sendResult(eventName, success, status, content);
    }

    public static void dispatchMessage(WebBridge bridge, JsEvent msg) {
        bridge.sendMessage(msg);
    }

    public static ScriptEvent buildResponse(WebBridge bridge, String eventName, boolean success, int status, String content) {
        return bridge.buildEvent(eventName, success, status, content);
    }

    public static void dispatchEvent(WebBridge bridge, JsEvent event) {
        bridge.sendMessage(event);
    }

    /**
     * buildEvent does not call prepare(), so it is called here before the event is sent.
     */
    public static void replyRaw(WebBridge bridge, String eventName, boolean success, int status, String content) {
        JsCallback script = bridge.buildEvent(eventName, success, status, content);
        script.prepare();
        bridge.sendMessage(script);
    }

    public WebBridge(T handler) {
        super(handler);
    }

    /**
     * Unlike sendResult and getWebCookie, this does not call prepare() on the message. Nothing is
     * sent after the bridge is destroyed.
     */
    public void sendEvent(@NonNull String event, @Nullable Map<String, Object> data) {
        if (FeedsHelper.isNullOrUndefined(event) || isDestroyed()) {
            return;
        }
        JsCallback message = new JsCallback(event);
        message.data = data;
        sendMessage(message);
    }

    @Override
    public boolean handleMessage(JsMessage message) {
        // A call with no method name counts as handled, so it is dropped without any reply.
        if (TextUtils.isEmpty(message.method)) {
            return true;
        }
        String action = message.method;
        // A page may leave out params; the methods below then see an empty object.
        JSONObject data = message.params != null ? message.params : new JSONObject();
        // Every handler uses the callback id as the name of the event it answers with.
        String callback = message.callbackId;
        boolean handled = true;
        switch (action) {
            case "xlGetConfig":
                getConfig(data, callback);
                break;
            case "xlHttpRequestForward":
                forward(data, callback);
                break;
            case "xlReportStatistics":
                reportHtml(data, callback);
                break;
            case "xlHttpRequestRaw":
                requestRaw(data, callback);
                break;
            case "xlHttpRequestDownload":
                requestDownload(data, callback);
                break;
            case "xlGetWebCookie":
                getWebCookie(data, callback);
                break;
            case "xlGetAppMetaData":
                pushAppMetaData(callback);
                break;
            case "xlGetNetworkInfo":
                pushNetworkInfo(callback);
                break;
            case "xlSetConfig":
                setConfig(data, callback);
                break;
            default:
                // Only actions not listed here return false.
                handled = false;
                break;
        }
        return handled;
    }

    public void pushNetworkInfo(String eventName) {
        ConnectivityManager cm = (ConnectivityManager) ApplicationContextHolder.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays 0 when there is no active network or its type is neither Wi-Fi (1) nor mobile (0);
        // Wi-Fi maps to 1 and mobile to 2.
        int status = 0;
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active != null) {
            int type = active.getType();
            if (type == 1) {
                status = 1;
            } else if (type == 0) {
                status = 2;
            }
        }
        String alias = NetworkUtils.getNetworkType(ApplicationContextHolder.getApplicationContext());
        Map<String, Object> data = new HashMap<>();
        // Sent as a string, e.g. "1" on Wi-Fi, next to the type name from NetworkUtils.
        data.put("status", String.valueOf(status));
        data.put("alias", alias);
        sendEvent(eventName, data);
    }

    public void pushAppMetaData(String eventName) {
        Map<String, Object> data = new HashMap<>();
        data.put("versionCode", WebConfig.getInstance().getVersionCode());
        data.put("appVersion", WebConfig.getInstance().getVersionName());
        data.put("systemVersion", Integer.valueOf(Build.VERSION.SDK_INT));
        data.put("productID", WebConfig.getProductId());
        data.put("partnerID", WebConfig.getInstance().getPartnerId());
        data.put("deviceID", WebConfig.getInstance().getDeviceId());
        // The map always holds six entries at this point, so the signed branch is the one taken.
        if (!data.isEmpty()) {
            // Sort by key and sign the concatenated values
            Map<String, Object> sorted = new TreeMap<String, Object>(new StringComparator(null));
            sorted.putAll(data);
            StringBuilder builder = new StringBuilder();
            // Values are joined with no separator in the comparator's key order, e.g. values "7"
            // and "abc" give "7abc".
            for (Map.Entry<String, Object> entry : sorted.entrySet()) {
                builder.append(entry.getValue());
            }
            // The verify entry is put in after the values are joined, so it is not part of its own
            // digest.
            sorted.put("verify", CommonUtils.md5(builder.toString() + "#VERIFY_KEY_PLACEHOLDER#"));
            data = sorted;
        }
        sendEvent(eventName, data);
    }

    public void forward(JSONObject json, final String eventName) {
        if (json != null) {
            try {
                final String url = json.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    new StringBuilder().append("xlHttpRequest start --url=").append(url);
                    HttpRequests.RequestBuilder builder;
                    // useUrlSignature picks a VolleyRequest instead of the plain builder; the GET
                    // set here is then replaced by whatever method applyRequestOptions reads from
                    // the JSON.
                    if (json.optBoolean("useUrlSignature", false)) {
                        builder = new VolleyRequest(url);
                        builder.method = "GET";
                    } else {
                        builder = HttpRequests.get(url);
                    }
                    // Has to be set before applyRequestOptions, which reads encryptType to decide
                    // whether to encrypt postContent.
                    builder.encryptType = json.optInt("dataEncryptType", 0);
                    applyRequestOptions(builder, url, json, true);
                    builder.responseListener = new ForwardCallback(this, eventName, url);
                    new StringBuilder().append("xlHttpRequest: ").append(builder);
                    httpClient.execute(builder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestRaw(JSONObject json, final String eventName) {
        if (json != null) {
            try {
                String url2 = json.getString("url");
                if (!TextUtils.isEmpty(url2)) {
                    new StringBuilder().append("xlHttpRequestRaw start --url=").append(url2);
                    // Built without client headers: no User-Agent, Referer or common headers are
                    // added, and a cookie is added only on request.
                    HttpRequests.RequestBuilder builder = HttpRequests.get(url2);
                    applyRequestOptions(builder, url2, json, false);
                    // The name is "http_" plus the URL's MD5, "_" and the current time in
                    // milliseconds, so repeated fetches of one URL get separate cache files.
                    String fileName = new StringBuilder("http_").append(CommonUtils.md5(url2)).append("_").append(System.currentTimeMillis()).toString();
                    String path = new File(HttpRequests.HttpCache.getCacheDir(), fileName).getAbsolutePath();
                    builder.cachePath = path;
                    builder.resultCallback = new RawCallback(this, eventName, url2);
                    new StringBuilder().append("xlHttpRequestRaw: ").append(builder);
                    httpClient.execute(builder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestDownload(JSONObject json, final String eventName) {
        if (json != null) {
            try {
                String url2 = json.getString("url");
                if (!TextUtils.isEmpty(url2)) {
                    new StringBuilder().append("xlHttpRequestDownload start --url=").append(url2);
                    HttpRequests.RequestBuilder builder = HttpRequests.get(url2);
                    // Unlike requestRaw, this request gets the client headers, and the body goes
                    // to a cache file whose path can later be read by readResultContent.
                    applyRequestOptions(builder, url2, json, true);
                    String fileName = new StringBuilder("http_").append(CommonUtils.md5(url2)).append("_").append(System.currentTimeMillis()).toString();
                    String path = new File(HttpRequests.HttpCache.getCacheDir(), fileName).getAbsolutePath();
                    builder.cachePath = path;
                    builder.resultCallback = new DownloadCallback(this, eventName, url2);
                    new StringBuilder().append("xlHttpRequestDownload: ").append(builder);
                    httpClient.execute(builder);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void applyRequestOptions(HttpRequests.RequestBuilder builder, String url, JSONObject json, boolean withClientHeader) {
        // A missing timeout gives 0, and a missing method falls back to GET.
        int timeout = json.optInt("timeout");
        String method = json.optString("method");
        if (TextUtils.isEmpty(method)) {
            method = "GET";
        }
        builder.method = method;
        builder.timeout = timeout;
        String data = json.optString("postContent");
        if (!TextUtils.isEmpty(data)) {
            int dataEncryptType = builder.encryptType;
            // Type 1 sends the body AES-encrypted. If encryption throws, the body is left as it
            // was on the builder, so the plain text is not sent. Every other type sends the text
            // as given.
            if (dataEncryptType == 1) {
                try {
                    builder.body = DefaultAesCipher.INSTANCE.encrypt(data);
                } catch (Exception e) {
                    new StringBuilder().append("Encrypt Exception:").append(e.getLocalizedMessage());
                }
            } else if (dataEncryptType == 0) {
                builder.body = data;
            } else {
                builder.body = data;
            }
        }
        JSONObject headers2 = json.optJSONObject("header");
        if (headers2 != null) {
            Iterator<String> it = headers2.keys();
            while (it.hasNext()) {
                String key = it.next();
                String val = headers2.optString(key);
                // Headers whose value is empty or null are skipped.
                if (!TextUtils.isEmpty(val)) {
                    builder.header(key, val);
                }
            }
        }
        if (withClientHeader) {
            if (json.optBoolean("withClientHeader", false)) {
                // Copied in after the page's own headers, so a common header replaces a page
                // header that has the same name.
                builder.headers.putAll(new HashMap(BaseVolleyRequest.getCommonHeaders()));
            }
            if (!builder.headers.containsKey("User-Agent")) {
                String ua = this.userAgent;
                builder.header("User-Agent", ua == null ? "" : ua);
            }
            if (!builder.headers.containsKey("Referer")) {
                builder.header("Referer", url);
            }
            // The WebView cookie for the URL goes only to the host of the page that is shown.
            if (isPageSite(url)) {
                builder.header("Cookie", CookieManager.getInstance().getCookie(url));
            }
        } else if (json.optBoolean("withWebCookie") && !builder.headers.containsKey("Cookie") && isPageSite(url)) {
            builder.header("Cookie", CookieManager.getInstance().getCookie(url));
        }
    }

    /**
     * Cookies are only read for, and sent to, the host of the page that asks.
     */
    private boolean isPageSite(String url) {
        // No host, or a host view that is not a WebViewCore, means no page URL, so the result is
        // false.
        View view = host == null ? null : host.getHostView();
        String page = view instanceof WebViewCore ? ((WebViewCore) view).getUrl() : null;
        return page != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost());
    }

    /**
     * Only download results can be read back; key is the absolute cache path that the download
     * stored.
     */
    public static String readResultContent(String bridgeName, String key) {
        String data = null;
        if (!"xlHttpRequestDownload".equals(bridgeName) || TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(key);
        // Stops a page from reading arbitrary files: a key such as a path containing "../" or
        // pointing into a subdirectory resolves to a different canonical path and returns null.
        if (!isInHttpCacheDir(file)) {
            return null;
        }
        data = CommonUtils.readFile(file, "UTF-8");
        new StringBuilder().append("readResultContent: ").append(bridgeName).append(" key = ").append(key).append(" content = ").append(data);
        return data;
    }

    private static boolean isInHttpCacheDir(File file) {
        try {
            // The expected path is the cache directory plus the file's bare name, so the two paths
            // match only when the file sits directly in that directory.
            File expected = new File(HttpRequests.HttpCache.getCacheDir(), file.getName());
            return file.getCanonicalPath().equals(expected.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }

    public void reportHtml(JSONObject json, String eventName) {
        String content = json.toString();
        new StringBuilder().append("handleHtmlReport=").append(content);
        try {
            // Reparses the string form, so the loop below works on a copy rather than the caller's
            // object.
            JSONObject jsonObject = new JSONObject(content);
            int reportPlat = jsonObject.optInt("reportPlat");
            AnalyticsEvent statEvent = FeedsHelper.createEvent(jsonObject.optString("hubbleEventId"), jsonObject.optString("hubbleAttribute1"));
            JSONObject exData = jsonObject.optJSONObject("hubbleExData");
            if (exData != null) {
                Iterator<String> it = exData.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // JSON nulls and empty strings are left out of the event's extras.
                    if (!exData.isNull(key)) {
                        String v = exData.optString(key);
                        if (!TextUtils.isEmpty(v)) {
                            statEvent.addExtra(key, v);
                        }
                    }
                }
            }
            new StringBuilder().append("statEvent=").append(statEvent);
            // A missing reportPlat reads as 0 and goes to both reporters; 1 goes to the primary
            // reporter only, 2 to the secondary only, and any other value reports nothing.
            if (reportPlat == 0) {
                AnalyticsManager reporter = AnalyticsManager.InstanceHolder.instance;
                reporter.reportPrimary(statEvent);
                reporter.reportSecondary(statEvent);
            } else if (reportPlat == 1) {
                AnalyticsManager.InstanceHolder.instance.reportPrimary(statEvent);
            } else if (reportPlat == 2) {
                AnalyticsManager.InstanceHolder.instance.reportSecondary(statEvent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getWebCookie(JSONObject json, String eventName) {
        String url = json.optString("url");
        if (!TextUtils.isEmpty(url)) {
            // Another host gets an empty cookie string rather than an error, so the page always
            // receives a reply when it gives a URL.
            String cookie = isPageSite(url) ? CookieManager.getInstance().getCookie(url) : null;
            Map<String, Object> data = new HashMap<>(2);
            data.put("url", url);
            data.put("cookie", cookie == null ? "" : cookie);
            JsCallback script = new JsCallback(eventName);
            script.data = data;
            script.prepare();
            sendMessage(script);
        }
    }

    /**
     * Keys come from the page and all pages share one preference file, so any page can overwrite
     * another's value. No reply event is sent.
     */
    public void setConfig(JSONObject json, String eventName) {
        String key = json.optString("key");
        String value = json.optString("value");
        if (!TextUtils.isEmpty(key)) {
            // Values are cut to 16384 characters; a missing value is stored as an empty string.
            if (!TextUtils.isEmpty(value) && value.length() > 16384) {
                value = value.substring(0, 16384);
            }
            new StringBuilder().append("xlSetConfig: ").append(key).append(" : ").append(value);
            Context context = ApplicationContextHolder.getGlobalContext();
            // apply() writes in the background, so an immediate getConfig still sees the new value
            // through the in-memory preferences.
            context.getSharedPreferences("JS_BRIDGE_PREFERENCES", 0).edit().putString(key, value).apply();
        }
    }

    public void getConfig(JSONObject json, String eventName) {
        String key = json.optString("key");
        if (!TextUtils.isEmpty(key)) {
            new StringBuilder().append("xlGetConfig: ").append(key);
            Map<String, Object> data = new HashMap<>(3);
            Context context = ApplicationContextHolder.getGlobalContext();
            SharedPreferences prefs = context.getSharedPreferences("JS_BRIDGE_PREFERENCES", 0);
            // An absent key answers with an empty value; hasKey is how the page tells that apart
            // from a stored empty string.
            String str = "";
            if (prefs.contains(key)) {
                str = prefs.getString(key, str);
            }
            data.put("key", key);
            data.put("value", str);
            data.put("hasKey", Boolean.valueOf(prefs.contains(key)));
            sendEvent(eventName, data);
        }
    }

    /**
     * Used for results carried inline: the body goes in responseText. Compare buildEvent, which
     * puts it in responseKey.
     */
    public final void sendResult(@NonNull String event, boolean success, int status, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("isSuccess", Boolean.valueOf(success));
        params.put("responseText", content);
        params.put("status", Integer.valueOf(status));
        JsCallback script = new ScriptEvent(event);
        script.data = params;
        script.prepare();
        sendMessage(script);
    }

    /**
     * Puts content in responseKey, e.g. a cache path that the page can later pass to
     * readResultContent. A failure adds an empty responseText and no bridge name.
     */
    public final ScriptEvent buildEvent(String event, boolean success, int status, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("isSuccess", Boolean.valueOf(success));
        params.put("responseKey", content);
        params.put("status", Integer.valueOf(status));
        ScriptEvent script = new ScriptEvent(event);
        if (this.host == null || !success) {
            if (!success) {
                params.put("responseText", "");
            }
        } else {
            // The bridge name is set only on success with a host present.
            script.bridgeName = ((BaseJsBridge) this.host).getInterfaceName();
        }
        script.data = params;
        return script;
    }
}
