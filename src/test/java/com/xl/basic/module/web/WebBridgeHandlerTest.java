package com.xl.basic.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tordatec.common.business.config.AppConfig;
import com.alvotia.news.app.AppLauncher;
import com.alvotia.news.testing.TestServer;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.module.web.custom.CustomWebViewActivity;
import com.xl.basic.module.web.custom.CustomWebViewDialogActivity;
import com.xl.basic.module.web.custom.ImmersiveWebViewActivity;
import com.xl.basic.share.ShareHelper;
import com.xl.basic.share.platform.ShareDialog;
import com.xl.basic.web.jsbridge.JsBridgeInterface;
import com.xl.basic.web.webview.core.WebViewCore;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each WebBridgeHandler method, called as a page calls it: postMessage on the bridge object. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeHandlerTest {
    /**
     * Served by TestServer; the xl_showtype query added to it in some tests selects which web view
     * activity opens.
     */
    private static final String PAGE = "http://127.0.0.1:8765/pages/earn.html";
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T launch(Class<T> type) {
        // getNextStartedActivity consumes the intent the app started just before this call, so a
        // start must come first; setup() runs the activity through create, start and resume.
        T activity = Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
        // the launch itself is no result request of the page
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        return activity;
    }

    private CustomWebViewActivity page() {
        // The from value "me_tab" and extra "ex" given here are what pageFromAndExtraData reads
        // back through the bridge.
        app.startActivity(CustomWebViewActivity.createIntent(app, "me_tab", PAGE, "t", "ex", CustomWebViewActivity.class));
        return launch(CustomWebViewActivity.class);
    }

    /** Posts {method, params, callbackId:"cb"} and returns the last script the web view ran. */
    private static String post(WebViewCore web, String method, String params) {
        // The browser's web view registers its bridge under a different name from the custom
        // pages, so the name is chosen by the web view's class.
        String name = web instanceof com.xl.basic.module.web.browser.webview.BrowserWebView ? "XLBrowserJsBridge" : "XLJSWebViewBridge";
        JsBridgeInterface js = (JsBridgeInterface) shadowOf(web.innerWebView).getJavascriptInterface(name);
        // The message is built by plain concatenation, so params must already be valid JSON text
        // such as "{}".
        js.postMessage("{\"method\":\"" + method + "\",\"params\":" + params + ",\"callbackId\":\"cb\"}");
        // Bridge work is posted to the main thread, and idling the looper runs it before the last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is whatever script ran last, so a call that evaluates no script returns the
        // previous one.
        return shadowOf(web.innerWebView).getLastEvaluatedJavascript();
    }

    /** The data a reply script cb(JSON.stringify(data)) hands the page. */
    private static JSONObject reply(String script, String fn) throws Exception {
        // The check makes sure the reply is a callback to fn that ends with JSON.stringify(data),
        // so a missing or wrong callback fails here with the script as the message.
        assertTrue(script, script.endsWith(";" + fn + "(JSON.stringify(data));})();"));
        // The offset 9 is the length of "var data=". For example, "(function(){var
        // data={"a":1};cb(JSON.stringify(data));})();" gives {"a":1}, the text between that prefix
        // and the last ";cb(".
        return new JSONObject(script.substring(script.indexOf("var data=") + 9, script.lastIndexOf(";" + fn + "(")));
    }

    /**
     * openType chooses the target. 0 opens BrowserActivity with url, from and extra_data. 1 opens
     * a custom web page, turned into the dialog or immersive form by xl_showtype=1 or 0. 2 sends
     * an ACTION_VIEW intent to another app.
     */
    @Test
    public void openUrlByOpenType() throws Exception {
        CustomWebViewActivity a = page();
        post(a.webView, "xlOpenUrl", "{\"url\":\"example.com/a\",\"openType\":0,\"from\":\"h5\",\"extra_data\":\"e\"}");
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("example.com/a", browser.getStringExtra("url"));
        assertEquals("h5", browser.getStringExtra("from"));
        assertEquals("e", browser.getStringExtra("extra_data"));

        post(a.webView, "xlOpenUrl", "{\"url\":\"" + PAGE + "\",\"openType\":1,\"title\":\"T\",\"from\":\"h5\"}");
        Intent custom = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals("T", custom.getStringExtra("title"));
        post(a.webView, "xlOpenUrl", "{\"url\":\"" + PAGE + "?xl_showtype=1\",\"openType\":1}");
        assertEquals(CustomWebViewDialogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        post(a.webView, "xlOpenUrl", "{\"url\":\"" + PAGE + "?xl_showtype=0\",\"openType\":1}");
        assertEquals(ImmersiveWebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        post(a.webView, "xlOpenUrl", "{\"url\":\"https://example.com/x\",\"openType\":2}");
        Intent external = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://example.com/x"), external.getData());

        // no app takes it: the page hears why
        shadowOf(app).checkActivities(true);
        JSONObject error = reply(post(a.webView, "xlOpenUrl", "{\"url\":\"nosuch://x\",\"openType\":2}"), "cb");
        assertEquals(2, error.getInt("openType"));
        assertEquals("ActivityNotFoundException", error.getString("errorMsg"));
    }

    /**
     * xlOpenBrowser numbers its openType differently from xlOpenUrl: 1 is the browser and 2 the
     * custom web page.
     */
    @Test
    public void openBrowserAppAndFinish() {
        CustomWebViewActivity a = page();
        post(a.webView, "xlOpenBrowser", "{\"url\":\"example.com\",\"openType\":1,\"from\":\"h5\",\"extra_data\":\"d\"}");
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("d", browser.getStringExtra("extra_data"));
        post(a.webView, "xlOpenBrowser", "{\"url\":\"" + PAGE + "\",\"openType\":2,\"title\":\"T\"}");
        assertEquals(CustomWebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The app's own package is the one package known to have a launcher activity, so it gets a
        // CATEGORY_LAUNCHER intent aimed at that package.
        post(a.webView, "xlOpenApp", "{\"pkgName\":\"" + app.getPackageName() + "\",\"openType\":0}");
        Intent launch = shadowOf(a).getNextStartedActivity();
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
        post(a.webView, "xlOpenApp", "{\"pkgName\":\"no.such.app\",\"openType\":0}");
        // An unknown package starts nothing at all, and no error intent is sent.
        assertNull(shadowOf(a).getNextStartedActivity());

        assertFalse(a.isFinishing());
        post(a.webView, "xlFinishSelfActivity", "{}");
        assertTrue(a.isFinishing());
    }

    /**
     * The toast uses a custom view, so its text is read from the xlui_toast_text view rather than
     * the toast's default text.
     */
    @Test
    public void toastInstalledAppsAndClipboard() throws Exception {
        CustomWebViewActivity a = page();
        post(a.webView, "xlShowToast", "{\"message\":\"Saved to the page\"}");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.xl.basic.xlui.R.id.xlui_toast_text);
        assertEquals("Saved to the page", text.getText().toString());

        JSONObject installed = reply(post(a.webView, "xlCheckAppInstalled",
                "{\"pkgNameList\":[\"" + app.getPackageName() + "\",\"no.such.app\"]}"), "cb");
        // The reply maps each requested package name to whether it is installed.
        assertTrue(installed.getBoolean(app.getPackageName()));
        assertFalse(installed.getBoolean("no.such.app"));

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("l", "  copied text \n"));
        // The clipboard text comes back with leading and trailing whitespace and the newline
        // trimmed.
        assertEquals("copied text", reply(post(a.webView, "xlGetClipBoardText", "{}"), "cb").getString("clipBoardText"));
    }

    @Test
    public void pageFromAndExtraData() throws Exception {
        CustomWebViewActivity a = page();
        assertEquals("me_tab", reply(post(a.webView, "xlGetPageFrom", "{}"), "cb").getString("from"));
        JSONObject extra = reply(post(a.webView, "xlGetExtraData", "{}"), "cb");
        assertEquals("ex", extra.getString("extra_data"));
        // A custom page reports an empty from in its extra data, although xlGetPageFrom returns
        // "me_tab" for the same page.
        assertEquals("", extra.getString("from"));

        // in the browser, through its own bridge name
        BrowserActivity.startBrowser(app, PAGE, "push", false, "payload");
        BrowserActivity b = launch(BrowserActivity.class);
        JSONObject browserExtra = reply(post(b.webView, "xlGetExtraData", "{}"), "cb");
        assertEquals("payload", browserExtra.getString("extra_data"));
        assertEquals("push", browserExtra.getString("from"));
    }

    /**
     * loadGlobalConfig fetches the config from TestServer off the test thread, so the test polls
     * until the js_white key has arrived before asking the page for it.
     */
    @Test
    public void globalConfigureFromTheServer() throws Exception {
        TestServer.start();
        AppLauncher.InstanceHolder.instance.loadGlobalConfig();
        assertTrue(TestServer.await(() -> AppConfig.globalConfig.data != null && AppConfig.globalConfig.data.has("js_white")));
        CustomWebViewActivity a = page();
        assertEquals("[\"127.0.0.1\",\"localhost\"]", reply(post(a.webView, "xlGetGlobalConfigure", "{\"type\":\"array\",\"key\":\"js_white\"}"), "cb").get("result").toString());
        // An absent key asked for as an array comes back as an empty array, not as an error.
        assertEquals("[]", reply(post(a.webView, "xlGetGlobalConfigure", "{\"type\":\"array\",\"key\":\"none\"}"), "cb").get("result").toString());
        assertTrue(reply(post(a.webView, "xlGetGlobalConfigure", "{\"type\":\"object\",\"key\":\"feeds_collapse_article\"}"), "cb")
                .getJSONObject("result").getBoolean("on"));
        // A type that does not match the stored value gives a bare callback with no data, "cb()",
        // instead of the var data form reply() expects.
        assertEquals("cb()", post(a.webView, "xlGetGlobalConfigure", "{\"type\":\"string\",\"key\":\"js_white\"}"));
    }

    @Test
    public void visibleChangeListener() throws Exception {
        CustomWebViewActivity a = page();
        // The listener replies at once with the current state, through the fn_callback name
        // "onVis" rather than the message's callbackId.
        JSONObject now = reply(post(a.webView, "xlRegisterListener", "{\"listener\":\"visibleChange\",\"fn_callback\":\"onVis\"}"), "onVis");
        assertTrue(now.getBoolean("visible"));
        a.webView.setVisibility(View.INVISIBLE);
        // Changing the web view's visibility evaluates a new onVis script without any bridge call.
        assertFalse(reply(shadowOf(a.webView.innerWebView).getLastEvaluatedJavascript(), "onVis").getBoolean("visible"));

        post(a.webView, "xlUnregisterListener", "{\"listener\":\"visibleChange\"}");
        String before = shadowOf(a.webView.innerWebView).getLastEvaluatedJavascript();
        a.webView.setVisibility(View.VISIBLE);
        // After unregistering, a visibility change evaluates no new script, so the last script is
        // still the one read before.
        assertEquals(before, shadowOf(a.webView.innerWebView).getLastEvaluatedJavascript());
    }

    @Test
    public void transparencyAndHeadHeightOnImmersivePage() throws Exception {
        // xl_showtype=0 in the URL marks the page as immersive, matching the xlOpenUrl routing
        // tested above.
        ImmersiveWebViewActivity.start(app, "Tasks", PAGE + "?xl_showtype=0", "me", ImmersiveWebViewActivity.class);
        ImmersiveWebViewActivity a = launch(ImmersiveWebViewActivity.class);
        post(a.webView, "xlSetTransparent", "{\"is_transparent\":false}");
        assertFalse(a.isTransparent());
        // An opaque title bar has background alpha 255, and a transparent one has 0.
        assertEquals(255, a.titleBar.getBackground().getAlpha());
        post(a.webView, "xlSetTransparent", "{\"is_transparent\":true}");
        assertEquals(0, a.titleBar.getBackground().getAlpha());
        // The reported head height is the title bar's own height.
        assertEquals(a.titleBar.getHeight(), reply(post(a.webView, "xlGetHeightOfWebviewHead", "{}"), "cb").getInt("height"));

        // a plain page has no head over the web view
        assertEquals(0, reply(post(page().webView, "xlGetHeightOfWebviewHead", "{}"), "cb").getInt("height"));
    }

    /**
     * shareType 1 with a platform sends ACTION_SEND for a result to that package, with the text
     * "title\nurl". The RESULT_OK delivered back becomes a cb reply naming the platform and
     * is_share_success true.
     */
    @Test
    public void shareToOnePlatformReportsResult() throws Exception {
        // WhatsApp is installed and takes text shares
        installWhatsApp("text/plain");
        CustomWebViewActivity a = page();
        post(a.webView, "xlShare", "{\"shareType\":1,\"platform\":\"com.whatsapp\",\"url\":\"" + PAGE + "\",\"title\":\"Earn\"}");
        org.robolectric.shadows.ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("Earn\n" + PAGE, sent.intent.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject result = reply(shadowOf(a.webView.innerWebView).getLastEvaluatedJavascript(), "cb");
        assertEquals("com.whatsapp", result.getString("platform"));
        assertTrue(result.getBoolean("is_share_success"));
    }

    /**
     * Registers the com.whatsapp package with one activity whose filter takes ACTION_SEND of the
     * given MIME type. CATEGORY_DEFAULT is added because implicit intents resolve only to filters
     * that have it.
     */
    private void installWhatsApp(String type) throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        ComponentName share = new ComponentName("com.whatsapp", "com.whatsapp.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void shareMediaIsDownloadedThenShared() throws Exception {
        TestServer.start();
        installWhatsApp("*/*");
        CustomWebViewActivity a = page();
        String photo = "http://127.0.0.1:8765/media/photo_2.jpg";
        post(a.webView, "xlShare", "{\"shareType\":0,\"platform\":\"com.whatsapp\",\"url\":\"" + photo
                + "\",\"mediaType\":\"image\",\"title\":\"Photo\"}");
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("TAG_H5ShareInteraction"));
        File file = new File(ShareHelper.getShareFilesDir(), CommonUtils.md5(photo) + ".jpg");
        // The download finishes on another thread, and the send may be a plain start or a start
        // for result, so the test waits for either and accepts both.
        assertTrue(TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null
                || shadowOf(a).peekNextStartedActivityForResult() != null));
        Intent sent = shadowOf(a).peekNextStartedActivityForResult() != null
                ? shadowOf(a).getNextStartedActivityForResult().intent : shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The downloaded copy is compared by length with the repository's media file of the same
        // name.
        assertEquals(new File("stubs/stubserver/data/media/photo_2.jpg").length(), file.length());
    }

    @Test
    public void shareToMissingAppOpensStoreAndDialogTypeShowsDialog() {
        CustomWebViewActivity a = page();
        post(a.webView, "xlShare", "{\"shareType\":0,\"platform\":\"com.not.there\",\"url\":\"" + PAGE + "\"}");
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("id=com.not.there"));

        post(a.webView, "xlShare", "{\"shareType\":2,\"url\":\"" + PAGE + "\",\"title\":\"Earn\"}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesWithoutParamsDoNotCrashThePage() {
        CustomWebViewActivity a = page();
        JsBridgeInterface js = (JsBridgeInterface) shadowOf(a.webView.innerWebView).getJavascriptInterface("XLJSWebViewBridge");
        for (String method : new String[]{"xlGetGlobalConfigure", "xlReportStatistics", "xlGetWebCookie", "xlSetConfig",
                "xlGetConfig", "xlOpenUrl", "xlShare", "xlHttpRequestForward", "noSuchMethod"}) {
            js.postMessage("{\"method\":\"" + method + "\",\"callbackId\":\"cb\"}");
            shadowOf(Looper.getMainLooper()).idle();
        }
        js.postMessage("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }
}
