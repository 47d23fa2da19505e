/*
 * Drives WebBridge through the interface the in-app browser registers as XLBrowserJsBridge. Each
 * test posts a JSON message with a method, params and an optional callbackId, idles the main
 * looper, and reads the script the bridge evaluates in the WebView. post() waits until that script
 * calls the named function, and data() parses the JSON it assigns to var data. Network methods hit
 * the local TestServer, and the cookie test swaps the static WebBridge.httpClient to capture
 * requests without sending them.
 */
package com.xl.basic.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.webkit.CookieManager;

import com.alvotia.news.testing.TestServer;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.web.jsbridge.JsBridgeInterface;
import com.xl.basic.web.webview.core.WebBridge;
import com.xl.basic.web.webview.core.httpclient.HttpRequests;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Each WebBridge method, called by a page in the in-app browser through window.XLBrowserJsBridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private static final String HOST = "http://127.0.0.1:8765";
    private final Application app = RuntimeEnvironment.getApplication();
    private BrowserActivity browser;
    private JsBridgeInterface js;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        BrowserActivity.startBrowser(app, HOST + "/pages/index.html", "home", false, null);
        // startBrowser only starts an intent, so the activity is built from that intent to get a
        // real browser.
        browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The bridge object the WebView exposes to pages, called here as a page would.
        js = (JsBridgeInterface) shadowOf(browser.webView.innerWebView).getJavascriptInterface("XLBrowserJsBridge");
    }

    private String lastScript() {
        // Null until the bridge has evaluated any script.
        return shadowOf(browser.webView.innerWebView).getLastEvaluatedJavascript();
    }

    /** Posts the message and waits until the page's function fn is called; returns that script. */
    private String post(String method, String params, String fn) throws Exception {
        // Built by string concatenation, so params must already be valid JSON text.
        js.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + ",\"callbackId\":\"" + fn + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Network methods answer off the main thread. Matching ";fn(" tells this reply from
        // earlier scripts.
        assertTrue(method, TestServer.await(() -> lastScript() != null && lastScript().contains(";" + fn + "(")));
        return lastScript();
    }

    private static JSONObject data(String script) throws Exception {
        // Skips the 9 characters of "var data=", and the tokener stops after one value. For
        // example "(function(){var data={\"a\":1};onX(data);})();" gives {"a":1}.
        return (JSONObject) new JSONTokener(script.substring(script.indexOf("var data=") + 9)).nextValue();
    }

    @Test
    public void configIsStoredForThePage() throws Exception {
        // No callbackId, so the value is only stored, under the given key in
        // JS_BRIDGE_PREFERENCES.
        js.postMessage("{\"method\":\"xlSetConfig\",\"params\":{\"key\":\"coins\",\"value\":\"42\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = app.getSharedPreferences("JS_BRIDGE_PREFERENCES", Context.MODE_PRIVATE);
        assertEquals("42", prefs.getString("coins", null));
        JSONObject got = data(post("xlGetConfig", "{\"key\":\"coins\"}", "onCoins"));
        assertEquals("42", got.getString("value"));
        assertTrue(got.getBoolean("hasKey"));
        JSONObject none = data(post("xlGetConfig", "{\"key\":\"missing\"}", "onMissing"));
        // A missing key answers with an empty value and hasKey false.
        assertEquals("", none.getString("value"));
        assertFalse(none.getBoolean("hasKey"));

        // values are cut at 16384 characters
        char[] big = new char[20000];
        Arrays.fill(big, 'x');
        js.postMessage("{\"method\":\"xlSetConfig\",\"params\":{\"key\":\"big\",\"value\":\"" + new String(big) + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The 20000-character value is stored as its first 16384 characters.
        assertEquals(16384, prefs.getString("big", "").length());
    }

    @Test
    public void httpForwardGoesToTheServer() throws Exception {
        JSONObject ok = data(post("xlHttpRequestForward", "{\"url\":\"" + HOST + "/pages/terms.html\"}", "onPage"));
        assertTrue(ok.getBoolean("isSuccess"));
        assertEquals(200, ok.getInt("status"));
        assertTrue(ok.getString("responseText").contains("<html"));

        // A 404 reports isSuccess false with an empty body.
        JSONObject missing = data(post("xlHttpRequestForward", "{\"url\":\"" + HOST + "/no/such/path\"}", "onMissing"));
        assertFalse(missing.getBoolean("isSuccess"));
        assertEquals(404, missing.getInt("status"));
        assertEquals("", missing.getString("responseText"));
    }

    /** The page's cookies go with its own requests; another site's are neither sent nor read. */
    @Test
    public void cookiesStayWithThePageSite() throws Exception {
        String other = "http://localhost:8765";
        CookieManager.getInstance().setCookie(HOST + "/pages/", "uid=7");
        CookieManager.getInstance().setCookie(other + "/pages/", "sid=9");
        List<HttpRequests.RequestBuilder> sent = new ArrayList<>();
        HttpRequests client = WebBridge.httpClient;
        // Records each request builder instead of executing it. It is restored in finally, since
        // the field is static.
        WebBridge.httpClient = new HttpRequests() {
            @Override
            public void execute(HttpRequests.RequestBuilder builder) {
                sent.add(builder);
            }
        };
        try {
            js.postMessage("{\"method\":\"xlHttpRequestForward\",\"params\":{\"url\":\"" + HOST + "/pages/terms.html\"}}");
            js.postMessage("{\"method\":\"xlHttpRequestForward\",\"params\":{\"url\":\"" + other + "/pages/terms.html\"}}");
            // Even with withWebCookie set, the other site's cookie is not attached.
            js.postMessage("{\"method\":\"xlHttpRequestRaw\",\"params\":{\"url\":\"" + other + "/pages/terms.html\",\"withWebCookie\":true}}");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            WebBridge.httpClient = client;
        }
        // Indices follow the order the three messages were posted.
        assertEquals("uid=7", sent.get(0).headers.get("Cookie"));
        assertNull(sent.get(1).headers.get("Cookie"));
        assertNull(sent.get(2).headers.get("Cookie"));
        // Asking for another site's cookies yields an empty string.
        JSONObject cookie = data(post("xlGetWebCookie", "{\"url\":\"" + other + "/pages/index.html\"}", "onOther"));
        assertEquals("", cookie.getString("cookie"));
    }

    @Test
    public void rawAndDownloadAreReadBackFromTheCacheFile() throws Exception {
        String raw = post("xlHttpRequestRaw", "{\"url\":\"" + HOST + "/pages/privacy.html\"}", "onRaw");
        // Raw hands the data object to the function, while download passes it through
        // JSON.stringify.
        assertTrue(raw, raw.endsWith(";onRaw(data);})();"));
        String path = data(raw).getString("responseKey");
        // The body is not inlined; the script reads it back with readResultContent using the
        // responseKey path.
        assertTrue(raw.contains("data.responseText = window.XLBrowserJsBridge.readResultContent('xlHttpRequestDownload','" + path + "');"));
        assertTrue(js.readResultContent("xlHttpRequestDownload", path).contains("<html"));

        String download = post("xlHttpRequestDownload", "{\"url\":\"" + HOST + "/pages/index.html\"}", "onDl");
        assertTrue(download.endsWith(";onDl(JSON.stringify(data));})();"));
        assertTrue(js.readResultContent("xlHttpRequestDownload", data(download).getString("responseKey")).contains("Stand-in home"));

        // only files of the bridge's own cache are read back
        assertNull(js.readResultContent("xlHttpRequestDownload", path + "/../../../shared_prefs/JS_BRIDGE_PREFERENCES.xml"));
        // A method name other than xlHttpRequestDownload also yields null.
        assertNull(js.readResultContent("other", path));

        // A failed download answers isSuccess false, the status and an empty body.
        JSONObject failed = data(post("xlHttpRequestDownload", "{\"url\":\"" + HOST + "/media/none.png\"}", "onFail"));
        assertFalse(failed.getBoolean("isSuccess"));
        assertEquals(404, failed.getInt("status"));
        assertEquals("", failed.getString("responseText"));
    }

    @Test
    public void reportStatisticsGoesToTheChosenReporters() {
        ShadowLog.clear();
        // reportPlat 1 sends to HubbleAgent only; the null exData entry is dropped.
        js.postMessage("{\"method\":\"xlReportStatistics\",\"params\":{\"reportPlat\":1,\"hubbleEventId\":\"h5_event\","
                + "\"hubbleAttribute1\":\"task_click\",\"hubbleExData\":{\"task\":\"t1\",\"none\":null}}}");
        shadowOf(Looper.getMainLooper()).idle();
        String hubble = ShadowLog.getLogsForTag("HubbleAgent").toString();
        assertTrue(hubble, hubble.contains("h5_event") && hubble.contains("task=t1") && hubble.contains("task_click"));
        assertFalse(hubble.contains("none="));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());

        // reportPlat 2 sends to FirebaseAnalytics only.
        js.postMessage("{\"method\":\"xlReportStatistics\",\"params\":{\"reportPlat\":2,\"hubbleEventId\":\"h5_other\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("h5_other"));
        assertFalse(ShadowLog.getLogsForTag("HubbleAgent").toString().contains("h5_other"));
    }

    @Test
    public void cookieMetaDataAndNetworkInfo() throws Exception {
        CookieManager.getInstance().setCookie(HOST + "/pages/", "uid=7");
        JSONObject cookie = data(post("xlGetWebCookie", "{\"url\":\"" + HOST + "/pages/index.html\"}", "onCookie"));
        assertEquals("uid=7", cookie.getString("cookie"));

        JSONObject meta = data(post("xlGetAppMetaData", "{}", "onMeta"));
        assertEquals(Build.VERSION.SDK_INT, meta.getInt("systemVersion"));
        assertEquals(WebConfig.getInstance().getVersionName(), meta.getString("appVersion"));
        // The leading "" makes the sum string concatenation, since get() returns Object. The
        // fields go in a fixed order.
        String signed = meta.get("appVersion") + "" + meta.get("deviceID") + meta.get("partnerID")
                + meta.get("productID") + meta.get("systemVersion") + meta.get("versionCode");
        // verify is the md5 of those fields plus the appended key string.
        assertEquals(md5(signed + "#VERIFY_KEY_PLACEHOLDER#"), meta.getString("verify"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi network reports status "1" and alias wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject wifi = data(post("xlGetNetworkInfo", "{}", "onWifi"));
        assertEquals("1", wifi.getString("status"));
        assertEquals("wifi", wifi.getString("alias"));
        // With no active network, it reports "0" and none.
        shadowOf(cm).setActiveNetworkInfo(null);
        JSONObject none = data(post("xlGetNetworkInfo", "{}", "onNone"));
        assertEquals("0", none.getString("status"));
        assertEquals("none", none.getString("alias"));
    }

    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, so a hash starting with byte 0x0a prints "0a…". Signum 1
        // keeps the number positive.
        return String.format("%032x", new BigInteger(1, hash));
    }
}
