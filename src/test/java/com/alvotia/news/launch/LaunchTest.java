/*
 * Drives LaunchActivity under Robolectric with launcher, deep-link, app-link and push intents, and
 * checks which activity it starts next, the extras it passes on and the launch source it logs
 * under the analytics tag. Most cases go through launch, which builds the activity, runs it to
 * resumed, checks that it finished and returns the intent it started. Page urls and the app link
 * point at a local server on port 8765, which setUp starts before each test.
 */
package com.alvotia.news.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.alvotia.news.main.MainActivity;
import com.alvotia.news.testing.TestServer;
import com.android.volley.RequestQueue;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.module.web.custom.CustomWebViewActivity;
import com.xl.basic.network.volley.NetworkClient;
import com.xl.basic.push.bean.PushOriginalMsg;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2 and 3: LaunchActivity's branches and the deep links JumpDispatcher routes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** Starts LaunchActivity with the intent and returns the activity it started, checking it finished. */
    private static Intent launch(Intent intent) {
        // setup() runs create, start and resume, so any redirect LaunchActivity makes in those
        // callbacks has already happened when the asserts run.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // Returns null if nothing was started; every caller reads the component at once, so a
        // launch that starts nothing fails with a NullPointerException rather than an assertion.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent view(String uri) {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * Joins every analytics log line that holds launch_from, one per line, so a test can look for
     * one source number with contains; lines from earlier launches in the same test stay in the
     * text.
     */
    private static String launchEvents() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HubbleAgent")) {
            if (item.msg.contains("launch_from")) all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    /** A launcher start opens the home screen and records launch source 1. */
    @Test
    public void launcherStartOpensHome() {
        Intent next = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The joined events double as the failure message, showing which sources were logged.
        assertTrue(launchEvents(), launchEvents().contains("launch_from=1"));
    }

    /** The alvotia scheme opens the page its path and landing type name. */
    @Test
    public void deepLinksOpenTheirPages() {
        // Encoded so the url's colon and slashes stay one value of the url parameter instead of
        // being split out of the deep link.
        String page = Uri.encode("http://127.0.0.1:8765/pages/index.html");
        Intent browser = view("alvotia://app.example/openurl?url=" + page + "&from=push");
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/pages/index.html", browser.getStringExtra("url"));
        assertEquals("push", browser.getStringExtra("from"));
        // Each default is the opposite of the expected value, so the check fails if the extra was
        // never put.
        assertEquals(false, browser.getBooleanExtra("is_immersion", true));
        assertEquals(true, browser.getBooleanExtra("is_back_to_home_page", false));
        // Deep links log source 2, against 1 for a launcher start.
        assertTrue(launchEvents().contains("launch_from=2"));

        // a landing type that is no number lands in the browser
        Intent odd = view("alvotia://app.example/openurl?landingtype=web&url=" + page);
        assertEquals(BrowserActivity.class.getName(), odd.getComponent().getClassName());

        Intent custom = view("alvotia://app.example/openurl?landingtype=2&url=" + page);
        assertEquals(CustomWebViewActivity.class.getName(), custom.getComponent().getClassName());

        Intent outside = view("alvotia://app.example/openurl?landingtype=3&url=" + page);
        // Landing type 3 builds an implicit view intent with the page as its data and no
        // component, leaving the choice of app to the system.
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://127.0.0.1:8765/pages/index.html", String.valueOf(outside.getData()));
        assertNull(outside.getComponent());

        Intent article = view("alvotia://app.example/articledetails?id=a1&from=share");
        assertEquals(FeedsArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1", article.getStringExtra("res_id"));
        assertEquals("share", article.getStringExtra("from"));

        Intent video = view("alvotia://app.example/videodetails?id=v1");
        assertEquals("v1", video.getStringExtra("res_id"));
        // With no from parameter in the link, the extra comes out as web.
        assertEquals("web", video.getStringExtra("from"));

        // no id, an unknown path, another host, an openurl without url: the home screen
        for (String home : new String[] {"alvotia://app.example/articledetails", "alvotia://app.example/nothing",
                "alvotia://other.host/articledetails?id=a1", "alvotia://app.example/openurl"}) {
            // The uri is the assertion message, naming which of the four links failed.
            assertEquals(home, MainActivity.class.getName(), view(home).getComponent().getClassName());
        }
    }

    /** An app link asks the server for the long url of its short id and opens the home screen. */
    @Test
    public void appLinkAsksForLongUrl() throws Exception {
        // A thread-safe list, because Volley may report request events off the test thread while
        // the test polls the list.
        List<String> finished = new CopyOnWriteArrayList<>();
        NetworkClient.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.add(request.getUrl());
        });
        // A plain http link with a short id under /s/ is handled as an app link.
        Intent home = view("http://127.0.0.1:8765/s/abc123");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // App links log source 6.
        assertTrue(launchEvents().contains("launch_from=6"));
        // startsWith lets any query parameters added after the id pass; the wait covers a request
        // that finishes after the activity has already closed.
        assertTrue(TestServer.await(() -> finished.stream()
                .anyMatch(url -> url.startsWith("http://127.0.0.1:8765/api/share/v1/share/long_url/get/abc123"))));
    }

    /** A parceled push message and an FCM tray payload both go to the home screen with the message. */
    @Test
    public void pushStartsForwardToHome() {
        // fromBundle(null) gives a message object; only pushId is set, so the check below can
        // track it through the forwarded parcel.
        PushOriginalMsg message = PushOriginalMsg.fromBundle(null);
        message.pushId = "p1";
        Intent parceled = launch(new Intent().putExtra("extra_push_original_msg", message)
                .putExtra("extra_push_is_from_server", true));
        assertEquals(MainActivity.class.getName(), parceled.getComponent().getClassName());
        // Read back from the forwarded intent, proving the message was passed on and not dropped.
        assertEquals("p1", ((PushOriginalMsg) parceled.getParcelableExtra("extra_push_original_msg")).pushId);
        assertTrue(parceled.getBooleanExtra("extra_push_is_from_server", false));

        // No action and no parceled message: the google.message_id extra alone marks this as a
        // tray payload.
        Intent tray = launch(new Intent().putExtra("google.message_id", "m1").putExtra("push_id", "p2"));
        assertEquals(MainActivity.class.getName(), tray.getComponent().getClassName());
        assertEquals("m1", tray.getStringExtra("google.message_id"));
        // Push starts log source 3.
        assertTrue(launchEvents().contains("launch_from=3"));
    }

    /** A launcher tap on a running task only forwards a push payload it carries, then closes. */
    @Test
    public void launcherOnRunningTaskOnlyForwards() {
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LaunchActivity> plain = Robolectric.buildActivity(LaunchActivity.class, tap);
        // Must be set before setup so that the lifecycle callbacks already see a task that is
        // running.
        shadowOf(plain.get()).setIsTaskRoot(false);
        plain.setup();
        assertTrue(plain.get().isFinishing());
        // A plain launcher tap on a running task finishes without starting anything.
        assertNull(shadowOf(plain.get()).getNextStartedActivity());

        ActivityController<LaunchActivity> withPush = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(tap).putExtra("google.message_id", "m2"));
        shadowOf(withPush.get()).setIsTaskRoot(false);
        withPush.setup();
        Intent home = shadowOf(withPush.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("m2", home.getStringExtra("google.message_id"));
    }
}
