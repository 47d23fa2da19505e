/*
 * Exercises BrowserActivity the way the app opens it. Each test calls startBrowser, takes the
 * intent it sent from the shadow application, and builds the activity from that intent, so the
 * extras are exactly what the app produces. Checks go through the ShadowWebView of the inner web
 * view: the last loaded url, the reload and go-back counts, and the WebViewClient and
 * WebChromeClient the activity installed. The tests call those clients' callbacks directly to
 * simulate page starts and finishes, load and SSL errors, and full-screen video. Report events are
 * read back from log lines under the HubbleAgent tag.
 */
package com.xl.basic.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvotia.news.main.MainActivity;
import com.alvotia.news.testing.AppTask;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.module.web.browser.webview.BrowserWebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the browser through startBrowser and launches the activity with the intent it sent. */
    private BrowserActivity open(String url) {
        // The immersive test passes true in place of this false, and its top bar is hidden.
        BrowserActivity.startBrowser(app, url, "home", false, "x");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checking the class name makes a wrong target fail here rather than when the activity is
        // built.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class, intent);
        return c.setup().get();
    }

    /**
     * The shadow of the inner WebView, not of BrowserWebView, records loads and holds the
     * installed clients.
     */
    private static ShadowWebView web(BrowserActivity a) {
        return shadowOf(a.webView.innerWebView);
    }

    @Test
    public void loadsUrlWithHttpAdded() {
        BrowserActivity a = open("example.com/news");
        assertEquals("http://example.com/news", web(a).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.browser_nav_bar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.browser_nav_bottom_bar).getVisibility());
    }

    @Test
    public void otherTextBecomesSearchAndSchemesAreKept() {
        // Text with spaces is not a url, so it becomes a search: spaces turn into + and & is
        // escaped as %26 so that it stays inside q.
        assertEquals("https://www.google.com/search?q=cute+cats%26dogs&ie=utf-8&oe=utf-8",
                web(open("cute cats&dogs")).getLastLoadedUrl());
        // Surrounding spaces are trimmed, and an existing https scheme is kept.
        assertEquals("https://127.0.0.1:8765/pages/index.html",
                web(open(" https://127.0.0.1:8765/pages/index.html ")).getLastLoadedUrl());
        assertEquals("http://www.example.org", web(open("www.example.org")).getLastLoadedUrl());
    }

    @Test
    public void barsAndButtons() {
        BrowserActivity a = open("http://127.0.0.1:8765/pages/index.html");
        ShadowWebView web = web(a);
        // the page's title shows in the search box; the cancel button clears it
        a.webViewClient.onPageStarted(a.webView.innerWebView, "http://127.0.0.1:8765/pages/earn.html", null);
        a.pageInfo.title = "Earn";
        a.webViewClient.onPageFinished(a.webView.innerWebView, "http://127.0.0.1:8765/pages/earn.html");
        TextView search = a.findViewById(R.id.search_edit_text);
        assertEquals("Earn", search.getText().toString());
        a.findViewById(R.id.search_edit_cancel).performClick();
        assertEquals("", search.getText().toString());

        // refresh reloads, from the top and the bottom bar, but not while loading
        a.findViewById(R.id.nav_browser_refresh).performClick();
        a.findViewById(R.id.nav_bottom_browser_refresh).performClick();
        // Each refresh button reloads once, so the count is 2.
        assertEquals(2, web.getReloadInvocations());
        // While the view reports loading, refresh is ignored and the count stays at 2.
        a.webView.setLoading(true);
        a.findViewById(R.id.nav_browser_refresh).performClick();
        assertEquals(2, web.getReloadInvocations());

        // back and forward follow the history
        a.findViewById(R.id.nav_goback).performClick();
        // With canGoBack false, the back arrow does nothing.
        assertEquals(0, web.getGoBackInvocations());
        web.setCanGoBack(true);
        a.findViewById(R.id.nav_goback).performClick();
        assertEquals(1, web.getGoBackInvocations());
        // System back also walks the history while there is history to walk, and the page stays
        // open.
        a.onBackPressed();
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(a.isFinishing());

        // nav_back finishes the page even though history remains.
        a.findViewById(R.id.nav_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void immersiveHidesTopBarAndBackToHome() {
        AppTask.follow(app);
        BrowserActivity.startBrowser(app, "example.com", "home", true, null);
        // The is_back_to_home_page extra is added to the intent that startBrowser sent.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("is_back_to_home_page", true);
        BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.browser_nav_bar).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.status_bar_placeholder).getVisibility());

        // leaving a page alone in its task, as from a deep link, opens the home screen
        a.findViewById(R.id.nav_back).performClick();
        assertTrue(a.isFinishing());
        // Finishing starts MainActivity from the browser activity itself.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherSchemesGoToBrowsableIntents() {
        BrowserActivity a = open("example.com");
        WebView view = a.webView.innerWebView;
        // the web view's own client hands the link to the activity's client
        assertFalse(web(a).getWebViewClient().shouldOverrideUrlLoading(view, "HTTPS://example.com/b"));
        assertNull(shadowOf(a).getNextStartedActivity());

        // An intent: link becomes a VIEW intent built from the link's scheme and path, in the
        // browsable category and with no component. The component named in the link is not kept,
        // so resolution goes by scheme and category alone.
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(view,
                "intent://send?text=hi#Intent;scheme=whatsapp;component=com.evil/.Steal;end"));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse("whatsapp://send?text=hi"), sent.getData());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(sent.getComponent());

        // market: links also leave the web view.
        assertTrue(web(a).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=a.b"));
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void sslErrorCancelsTheLoad() {
        BrowserActivity a = open("https://example.com");
        // calls[0] records cancel and calls[1] records proceed.
        final boolean[] calls = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void cancel() { calls[0] = true; }
            @Override public void proceed() { calls[1] = true; }
        };
        web(a).getWebViewClient().onReceivedSslError(a.webView.innerWebView, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), "https://example.com"));
        // The handler must be cancelled and never told to proceed.
        assertTrue(calls[0]);
        assertFalse(calls[1]);
    }

    @Test
    public void loadErrorShowsErrorViewAndRetryReloads() {
        BrowserActivity a = open("http://127.0.0.1:8765/pages/missing.html");
        BrowserWebView bw = a.webView;
        WebView view = bw.innerWebView;
        web(a).getWebViewClient().onPageStarted(view, "http://127.0.0.1:8765/pages/missing.html", null);
        web(a).getWebViewClient().onReceivedError(view, -2, "down", "http://127.0.0.1:8765/pages/missing.html");
        // The error shows only because onPageStarted for the same url ran first.
        assertEquals(View.VISIBLE, bw.errorView.getVisibility());
        assertTrue(bw.hasError());
        // Retry reloads once and also evaluates a script that empties the document body.
        bw.errorView.findViewById(com.xl.basic.xlui.R.id.commonui_blank_action).performClick();
        assertEquals(1, web(a).getReloadInvocations());
        assertEquals("document.body.innerHTML=\"\";", web(a).getLastEvaluatedJavascript());
    }

    @Test
    public void fullScreenVideoTurnsLandscapeAndBroadcasts() {
        BrowserActivity a = open("http://127.0.0.1:8765/pages/index.html");
        WebChromeClient chrome = web(a).getWebChromeClient();
        ViewGroup box = a.findViewById(R.id.video_fullscreen_container);
        // A plain View serves as the custom view, and the flag records whether onCustomViewHidden
        // is called.
        View video = new View(a);
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertSame(video, box.getChildAt(0));
        // Entering full screen forces landscape and sends a broadcast naming the action.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals("ACTION_WEB_VIDEO_ENTER_FULLSCREEN", lastBroadcast());

        chrome.onHideCustomView();
        assertEquals(View.GONE, box.getVisibility());
        assertTrue(hidden[0]);
        // Hiding the view requests portrait and calls the hide callback.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals("ACTION_WEB_VIDEO_EXIT_FULLSCREEN", lastBroadcast());

        // the next video takes the place of the first
        View next = new View(a);
        chrome.onShowCustomView(next, () -> { });
        // A child count of 1 shows that the earlier view was removed before the new one was added.
        assertEquals(1, box.getChildCount());
        assertSame(next, box.getChildAt(0));
    }

    private String lastBroadcast() {
        // Returns the action of the most recent broadcast the application sent.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void reportsPageShowOncePerPageAndUseDuration() {
        String first = "http://127.0.0.1:8765/pages/index.html";
        String second = "http://127.0.0.1:8765/pages/earn.html";
        BrowserActivity.startBrowser(app, first, "home", false, null);
        ActivityController<BrowserActivity> c = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        BrowserActivity a = c.get();
        WebViewClient client = web(a).getWebViewClient();
        WebView view = a.webView.innerWebView;
        // Clearing the log drops reports made during setup, so only the callbacks below are
        // counted.
        ShadowLog.clear();
        client.onPageStarted(view, first, null);
        client.onPageFinished(view, first);
        // A second finish for the same url must not report again.
        client.onPageFinished(view, first);
        client.onPageStarted(view, second, null);
        client.onPageFinished(view, second);
        List<String> shows = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HubbleAgent")) {
            if (item.msg.contains("page_show")) shows.add(item.msg);
        }
        // Two reports: the first page is credited to home, and the second, reached inside the
        // browser, to browser along with its domain.
        assertEquals(2, shows.size());
        assertTrue(shows.get(0), shows.get(0).contains("pagefrom=home") && shows.get(0).contains("pageurl=" + first));
        assertTrue(shows.get(1), shows.get(1).contains("pagefrom=browser") && shows.get(1).contains("pagedomain=127.0.0.1"));

        // 7.5 s on the page, reported on pause in whole seconds
        a.webReporter.startTime -= 7500;
        c.pause();
        // The duration report is taken as the last HubbleAgent line written.
        String duration = ShadowLog.getLogsForTag("HubbleAgent").get(ShadowLog.getLogsForTag("HubbleAgent").size() - 1).msg;
        assertTrue(duration, duration.contains("hotsite_use_duration") && duration.contains("use_duration=7")
                && duration.contains("url=" + second));
    }
}
