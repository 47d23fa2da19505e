/*
 * Robolectric tests for the custom, immersive, dialog and browser web page activities. Each page
 * is started through its own static helper. launch then takes the intent the app queued, checks
 * its target class and builds the activity from it. The tests call the shadow WebView's chrome and
 * view clients by hand, for titles, page finished, file chooser, errors and URL overriding. They
 * then check the title bar, close and back behaviour, window attributes, delivered results and
 * launched intents. Query parameters on the page URL choose between immersive, transparent and
 * opaque layouts.
 */
package com.xl.basic.module.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.module.web.custom.CustomWebViewActivity;
import com.xl.basic.module.web.custom.CustomWebViewDialogActivity;
import com.xl.basic.module.web.custom.ImmersiveWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The custom, immersive and dialog web pages, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebPagesTest {
    private static final String PAGE = "http://127.0.0.1:8765/pages/earn.html";
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T launch(Class<T> type) {
        // getNextStartedActivity removes the oldest queued start. Each launch therefore consumes
        // one start, and a test that starts two pages must launch them in the same order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void customPageLoadsUnderItsTitleBar() {
        CustomWebViewActivity.start(app, PAGE, "Earn coins", "me", CustomWebViewActivity.class);
        CustomWebViewActivity a = launch(CustomWebViewActivity.class);
        ShadowWebView web = shadowOf(a.webView.innerWebView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals("Earn coins", ((TextView) a.findViewById(R.id.nav_title)).getText().toString());
        assertEquals("me", a.webView.getUserDataStore().getFrom());

        // a title from the intent stays; close shows only with history
        WebView view = a.webView.innerWebView;
        // A title reported by the page does not replace a title given in the intent.
        web.getWebChromeClient().onReceivedTitle(view, "Page title");
        assertEquals("Earn coins", ((TextView) a.findViewById(R.id.nav_title)).getText().toString());
        // Close visibility is decided when a page finishes, from whether the WebView can go back
        // at that moment.
        web.setCanGoBack(true);
        web.getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.nav_close).getVisibility());

        // back walks the history first, then finishes; close finishes at once
        a.findViewById(R.id.nav_back).performClick();
        // With history, back calls goBack once and leaves the activity open. Once history is gone,
        // the same button finishes it.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        web.setCanGoBack(false);
        web.getWebViewClient().onPageFinished(view, PAGE);
        assertEquals(View.GONE, a.findViewById(R.id.nav_close).getVisibility());
        a.findViewById(R.id.nav_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageTitleShowsWithoutIntentTitleAndCloseFinishes() {
        // The remaining text arguments are "null" and empty, and the test expects no intent title,
        // so the title reported by the page is shown.
        app.startActivity(CustomWebViewActivity.createIntent(app, "me", PAGE, "null", "", CustomWebViewActivity.class));
        CustomWebViewActivity a = launch(CustomWebViewActivity.class);
        ShadowWebView web = shadowOf(a.webView.innerWebView);
        web.getWebChromeClient().onReceivedTitle(a.webView.innerWebView, "Page title");
        assertEquals("Page title", ((TextView) a.findViewById(R.id.nav_title)).getText().toString());
        web.setCanGoBack(true);
        // Close finishes the activity even though the WebView could still go back.
        a.findViewById(R.id.nav_close).performClick();
        assertTrue(a.isFinishing());
        assertFalse(a.isImmersive());
        // The same activity turns immersive when the URL carries xl_showtype=0; the plain URL
        // above did not.
        assertTrue(immersiveOf(PAGE + "?xl_showtype=0"));
    }

    private boolean immersiveOf(String url) {
        CustomWebViewActivity.start(app, url, "t", "me", CustomWebViewActivity.class);
        return launch(CustomWebViewActivity.class).isImmersive();
    }

    @Test
    public void fileInputOpensPickerAndGetsTheImage() {
        CustomWebViewActivity.start(app, PAGE, "t", "me", CustomWebViewActivity.class);
        CustomWebViewActivity a = launch(CustomWebViewActivity.class);
        // A one-slot array lets the lambda store the delivered value, because a lambda cannot
        // assign a local variable.
        final Uri[][] got = new Uri[1][];
        // Returning true means the page took the request; it then starts a GET_CONTENT pick for a
        // result.
        assertTrue(shadowOf(a.webView.innerWebView).getWebChromeClient()
                .onShowFileChooser(a.webView.innerWebView, v -> got[0] = v, null));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        // receiveResult delivers the result to the activity, which must hand the picked Uri to the
        // page's callback as a one-element array.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);

        // a cancelled pick answers null, so the page can ask again
        got[0] = new Uri[0];
        shadowOf(a.webView.innerWebView).getWebChromeClient().onShowFileChooser(a.webView.innerWebView, v -> got[0] = v, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void browserFileInputOpensPicker() {
        BrowserActivity.startBrowser(app, PAGE, "home", false, null);
        BrowserActivity a = launch(BrowserActivity.class);
        final Uri[][] got = new Uri[1][];
        shadowOf(a.webView.innerWebView).getWebChromeClient().onShowFileChooser(a.webView.innerWebView, v -> got[0] = v, null);
        Uri image = Uri.parse("content://media/external/images/2");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);
    }

    @Test
    public void immersivePageIsTransparentOrOpaqueByUrl() {
        ImmersiveWebViewActivity.start(app, "Tasks", PAGE + "?xl_showtype=0", "me", ImmersiveWebViewActivity.class);
        ImmersiveWebViewActivity a = launch(ImmersiveWebViewActivity.class);
        assertEquals(PAGE + "?xl_showtype=0", shadowOf(a.webView.innerWebView).getLastLoadedUrl());
        assertTrue(a.isImmersive());
        // By default the immersive title bar background has alpha 0. With xl_transparent=0 below,
        // it has alpha 255 and the status bar takes the immersive color.
        assertEquals(0, a.titleBar.getBackground().getAlpha());
        assertEquals("Tasks", ((TextView) a.titleBar.findViewById(R.id.nav_title)).getText().toString());

        ImmersiveWebViewActivity.start(app, "Tasks", PAGE + "?xl_showtype=0&xl_transparent=0", "me", ImmersiveWebViewActivity.class);
        ImmersiveWebViewActivity b = launch(ImmersiveWebViewActivity.class);
        assertFalse(b.isTransparent());
        assertEquals(255, b.titleBar.getBackground().getAlpha());
        assertEquals(app.getResources().getColor(R.color.commonui_status_bar_immersive_color), b.getWindow().getStatusBarColor());
        b.titleBar.findViewById(R.id.nav_back).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void dialogPageIsFullWidthAndCloses() {
        CustomWebViewDialogActivity.start(app, PAGE + "?xl_showtype=1", "me", CustomWebViewDialogActivity.class);
        CustomWebViewDialogActivity a = launch(CustomWebViewDialogActivity.class);
        assertEquals(PAGE + "?xl_showtype=1", shadowOf(a.webView.innerWebView).getLastLoadedUrl());
        // The dialog window must span the full width rather than wrapping its content.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, a.getWindow().getAttributes().width);
        a.findViewById(R.id.iv_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void offlineErrorRetryAndOtherSchemes() {
        CustomWebViewActivity.start(app, PAGE, "t", "me", CustomWebViewActivity.class);
        CustomWebViewActivity a = launch(CustomWebViewActivity.class);
        WebView view = a.webView.innerWebView;
        WebViewClient client = shadowOf(view).getWebViewClient();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for being offline, so the error view shows the
        // network-unavailable text.
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onReceivedError(view, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, a.webView.errorView.getVisibility());
        assertEquals(app.getString(R.string.network_unavailable_tips),
                ((TextView) a.webView.errorView.findViewById(com.xl.basic.xlui.R.id.commonui_blank_text)).getText().toString());
        a.webView.errorView.findViewById(com.xl.basic.xlui.R.id.commonui_blank_action).performClick();
        // Retrying while still offline must not reload; the reload count stays 0.
        assertEquals(0, shadowOf(view).getReloadInvocations());

        // links of other schemes go to apps that take links
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com"));
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://pay#Intent;scheme=upi;component=com.alvotia.news/.Any;end"));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("upi://pay"), sent.getData());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(sent.getComponent());
    }
}
