/*
 * Drives pushes from arrival to the screen they open. push() builds the data bundle, show() hands
 * it to FcmMessagingService and reads back the posted Notification, and click() sends its content
 * intent. followClick() then builds LaunchActivity and MainActivity in turn from each next started
 * intent and returns what the home page starts. The assertions tie push types to screens: 15 opens
 * an article, 3 a video, 2 the browser, 6 feedback, and 1 PushEmptyActivity. Click reports are
 * checked through HubbleAgent lines that carry push_click.
 */
package com.alvotia.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import com.alvotia.news.app.ForegroundTracker;
import com.alvotia.news.launch.LaunchActivity;
import com.alvotia.news.main.MainActivity;
import com.alvotia.news.settings.misc.feedback.FeedbackChatListActivity;
import com.alvotia.news.testing.TestServer;
import com.google.firebase.messaging.RemoteMessage;
import com.xl.alvotia.module.feeds.details.article.FeedsArticleDetailsActivity;
import com.xl.basic.module.web.browser.BrowserActivity;
import com.xl.basic.push.bean.PushOriginalMsg;
import com.xl.basic.push.fcm.FcmMessagingService;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push click: the shown notification is clicked and the page of the push's type opens. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clickOnArticlePushOpensTheArticle() throws Exception {
        // push() prefixes the id with "p", so push 201 is reported as push_id=p201; the article
        // gets the resource as res_id and "push" as its source.
        Intent opened = receiveAndClick(push("201", "15", "a2"));

        assertEquals(FeedsArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a2", opened.getStringExtra("res_id"));
        assertEquals("push", opened.getStringExtra("from"));
        assertTrue(clicks().contains("push_id=p201"));
    }

    @Test
    public void clickOpensThePageOfEachType() throws Exception {
        Intent video = receiveAndClick(push("202", "3", "v1"));
        // The video screen is checked by package prefix only.
        assertTrue(video.getComponent().getClassName().startsWith("com.xl.alvotia.module.feeds.details.video"));
        assertEquals("v1", video.getStringExtra("res_id"));

        // For type 2 the resource is a URL, passed to the browser as the "url" extra.
        Intent browser = receiveAndClick(push("203", "2", "http://127.0.0.1:8765/pages/privacy.html"));
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/pages/privacy.html", browser.getStringExtra("url"));

        Intent feedback = receiveAndClick(push("204", "6", null));
        assertEquals(FeedbackChatListActivity.class.getName(), feedback.getComponent().getClassName());

        // a service push (type 1) only brings the app up: the home page is already shown
        Intent empty = receiveAndClick(push("205", "1", null));
        assertEquals(PushEmptyActivity.class.getName(), empty.getComponent().getClassName());
        // Building the empty page from the click's intent shows that it finishes at once and
        // starts nothing.
        Activity emptyPage = Robolectric.buildActivity(PushEmptyActivity.class, empty).create().get();
        assertTrue(emptyPage.isFinishing());
        assertNull(shadowOf(emptyPage).getNextStartedActivity());
        assertTrue(clicks().contains("push_id=p205"));
    }

    @Test
    public void servicePushPageRelaunchesTheAppOnlyWhenItIsNotShown() {
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        // The tracker is one shared instance, so its state is saved here and put back in finally
        // for the tests that follow.
        int state = tracker.state;
        Intent servicePush = new Intent(app, PushEmptyActivity.class).putExtra("is_service_push", true);
        try {
            tracker.state = ForegroundTracker.STATE_UNKNOWN;
            Activity cold = Robolectric.buildActivity(PushEmptyActivity.class, servicePush).create().get();
            Intent relaunch = shadowOf(cold).getNextStartedActivity();
            assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
            // Passing 1 as the default makes the check fail if the extra is missing, not only if
            // it holds another value.
            assertEquals(3, relaunch.getIntExtra("extra_start_up_type", 1));

            // In the background state the page only finishes, without relaunching.
            tracker.state = ForegroundTracker.STATE_BACKGROUND;
            Activity background = Robolectric.buildActivity(PushEmptyActivity.class, servicePush).create().get();
            assertTrue(background.isFinishing());
            assertNull(shadowOf(background).getNextStartedActivity());
        } finally {
            tracker.state = state;
        }
    }

    @Test
    public void clickWhileTheHomePageIsShownOpensThePageDirectly() throws Exception {
        // A single running task whose base is MainActivity makes the home screen count as shown,
        // so the click starts the article from the application and skips LaunchActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));

        click(show(push("206", "15", "a3")));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedsArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a3", opened.getStringExtra("res_id"));
    }

    @Test
    public void secondNotificationClickedAfterAFirstStillOpens() throws Exception {
        // Both notifications are posted before either is clicked, under ids 207 and 208. The
        // second click must still carry its own resource once the first has been followed.
        Notification first = show(push("207", "15", "a4"));
        Notification second = show(push("208", "15", "a5"));
        assertEquals("a4", followClick(first).getStringExtra("res_id"));
        Intent opened = followClick(second);
        assertNotNull("the second click opened nothing", opened);
        assertEquals("a5", opened.getStringExtra("res_id"));
    }

    @Test
    public void clickedMessageSurvivesParcelling() throws Exception {
        Bundle data = push("210", "2", "http://127.0.0.1:8765/pages/terms.html");
        data.putString("land_type", "1");
        // The shadow of the content PendingIntent returns the intent it would send to the
        // receiver.
        Intent click = shadowOf(show(data).contentIntent).getSavedIntent();
        // as on a device, the click's broadcast reaches the receiver as a copy made from a parcel
        Parcel parcel = Parcel.obtain();
        click.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets the copy unparcel its extras with the test's class loader, so the message can be
        // read back as a PushOriginalMsg.
        copy.setExtrasClassLoader(getClass().getClassLoader());

        // The receiver gets the copy directly and must start the launch intent with the original
        // message rebuilt from it.
        new PushBroadcastReceiver().onReceive(app, copy);
        Intent launch = shadowOf(app).getNextStartedActivity();
        PushOriginalMsg message = launch.getParcelableExtra("extra_push_original_msg");
        assertEquals("p210", message.pushId);
        // The string "2" from the data arrives as the int type 2, and land_type is carried through
        // unchanged.
        assertEquals(2, message.type);
        assertEquals("http://127.0.0.1:8765/pages/terms.html", message.resource);
        assertEquals("1", message.landType);
        assertEquals("Push 210", message.title);
    }

    @Test
    public void trayNotificationPayloadOpensThePage() {
        // a notification FCM showed itself: its data comes as the launch intent's extras
        Intent tray = new Intent(app, LaunchActivity.class).putExtras(push("209", "15", "a6"));
        tray.putExtra("google.message_id", "0:209");
        Activity launchPage = Robolectric.buildActivity(LaunchActivity.class, tray).setup().get();
        Intent home = shadowOf(launchPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Activity homePage = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        Intent opened = shadowOf(homePage).getNextStartedActivity();
        assertEquals(FeedsArticleDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("a6", opened.getStringExtra("res_id"));
        assertTrue(clicks().contains("push_id=p209"));
    }

    /**
     * Builds the push's data fields. For example, push("201", "15", "a2") gives push_id "p201",
     * notification_id "201", type "15", title "Push 201" and resource "a2". The resource key is
     * left out when it is null.
     */
    private static Bundle push(String id, String type, String resource) {
        Bundle data = new Bundle();
        data.putString("push_id", "p" + id);
        data.putString("notification_id", id);
        data.putString("type", type);
        data.putString("title", "Push " + id);
        data.putString("body", "Body");
        if (resource != null) data.putString("resource", resource);
        return data;
    }

    /** Receives the push through the FCM service and returns the notification it shows. */
    private static Notification show(Bundle data) throws Exception {
        // A new service instance is created for each push and given the message directly.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // The notification is looked up under the number in notification_id.
        int id = Integer.parseInt(data.getString("notification_id"));
        NotificationManager manager = notifications();
        // The notification may be posted after onMessageReceived returns, so this waits for it. A
        // timeout is left to the assertNotNull below to report.
        TestServer.await(() -> shadowOf(manager).getNotification(id) != null);
        Notification shown = shadowOf(manager).getNotification(id);
        assertNotNull("notification " + id, shown);
        return shown;
    }

    private static void click(Notification shown) throws Exception {
        // Sends the PendingIntent and idles so the click reaches its target before the caller
        // looks for a started activity.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent receiveAndClick(Bundle data) throws Exception {
        return followClick(show(data));
    }

    /** Clicks, then runs the launch page and the home page it starts; returns what the home page opens. */
    private Intent followClick(Notification shown) throws Exception {
        click(shown);
        // Every click is expected to pass through LaunchActivity first, which must hand on to
        // MainActivity.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        Activity launchPage = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent home = shadowOf(launchPage).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Activity homePage = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Returns null if the home page started nothing, which the second-notification test
        // reports by name.
        return shadowOf(homePage).getNextStartedActivity();
    }

    /** The manager the app's notifier posts to (made once per process). */
    private static NotificationManager notifications() throws Exception {
        // Reads the private instance field of the notifier's holder class, then the notifier's
        // public notificationManager field.
        java.lang.reflect.Field field = Class.forName("com.xl.basic.push.notification.SystemNotifier$InstanceHolder")
                .getDeclaredField("instance");
        field.setAccessible(true);
        Object notifier = field.get(null);
        return (NotificationManager) notifier.getClass().getField("notificationManager").get(notifier);
    }

    private static String clicks() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HubbleAgent")) {
            // Only push_click lines are kept, so a push_id match cannot come from a show report.
            if (item.msg.contains("attribute1=push_click")) out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
