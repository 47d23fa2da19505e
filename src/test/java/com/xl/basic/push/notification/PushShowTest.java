/*
 * Delivers pushes to the app along two paths and checks what is shown. A data Bundle built by
 * push() can be handed straight to FcmMessagingService.onMessageReceived. A JSON text can instead
 * be saved under key_local_push_content and the alarm push broadcast sent. Either path then waits
 * for the notification on SystemNotifier's manager and checks its text, layout and channel. The
 * push_receive and push_show events are read back from the logs under one tag.
 */
package com.xl.basic.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.alvotia.news.testing.TestServer;
import com.google.firebase.messaging.RemoteMessage;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.R;
import com.xl.basic.push.fcm.FcmMessagingService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push receive and show: an FCM message or a local alarm push becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushShowTest {

    @Before
    public void setUp() throws Exception {
        // The server is started for every test because the pushes fetch their poster images from
        // it.
        TestServer.start();
    }

    @Test
    public void fcmPushIsShownInItsStyleWithThePoster() throws Exception {
        // content_type 2 with an image URL gives the custom content layout. sound "1" puts the
        // notification on a channel of high importance.
        Bundle data = push("101", "15", "Footbridge opens", "Read the story");
        data.putString("content_type", "2");
        data.putString("sound", "1");
        data.putString("img_url", "http://127.0.0.1:8765/media/photo_1.jpg");
        receive(data);

        Notification shown = awaitNotification(101);
        assertEquals("Footbridge opens", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read the story", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.layout.layout_push_custom_meduim_content, shown.contentView.getLayoutId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager().getNotificationChannel(shown.getChannelId()).getImportance());
        assertTrue(events("push_receive").contains("push_id=p101"));
        String show = events("push_show");
        assertTrue(show, show.contains("push_id=p101") && show.contains("poster_showed=1"));
    }

    @Test
    public void localAlarmPushShowsTheSavedContent() throws Exception {
        // The saved content is written synchronously with commit() so it is in preferences before
        // the broadcast is handled.
        PushTokenManager.PushTokenManagerHolder.INSTANCE.storage.preferences.prefs.edit()
                .putString("key_local_push_content", "{\"push_id\":\"p102\",\"notification_id\":\"102\","
                        + "\"type\":\"1\",\"title\":\"Evening digest\",\"body\":\"Five stories\"}")
                .commit();
        // The broadcast is limited to the app's own package so it reaches the app's receiver; this
        // one also carries key_broadcast_id 7.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tordatec.videobuddy.ALARM_PUSH_ACTION")
                .setPackage("com.alvotia.news").putExtra("key_broadcast_id", 7));

        Notification shown = awaitNotification(102);
        assertEquals("Evening digest", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(events("push_receive").contains("push_id=p102"));
    }

    @Test
    public void localPushContentWithNumbersIsShown() throws Exception {
        // Here notification_id, type and sound are JSON numbers rather than strings, and the
        // receive event still records type=15.
        sendLocalPush("{\"push_id\":\"p105\",\"notification_id\":105,"
                + "\"type\":15,\"sound\":1,\"title\":\"Numbers\",\"body\":\"Body\"}");

        Notification shown = awaitNotification(105);
        assertEquals("Numbers", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(events("push_receive").contains("type=15"));
    }

    @Test
    public void localPushContentWithABooleanStillReachesTheCallback() throws Exception {
        // sound as a JSON boolean must not stop the content from reaching the notification
        // callback.
        sendLocalPush("{\"push_id\":\"p106\",\"notification_id\":106,"
                + "\"title\":\"Flags\",\"body\":\"Body\",\"sound\":true}");

        assertEquals("Flags", awaitNotification(106).extras.getString(Notification.EXTRA_TITLE));
    }

    /**
     * Unlike the alarm test above, this broadcast carries no key_broadcast_id extra.
     */
    private static void sendLocalPush(String content) {
        PushTokenManager.PushTokenManagerHolder.INSTANCE.storage.preferences.prefs.edit()
                .putString("key_local_push_content", content)
                .commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tordatec.videobuddy.ALARM_PUSH_ACTION")
                .setPackage("com.alvotia.news"));
    }

    @Test
    public void showRules() throws Exception {
        // no poster: the plain style, reported as a show without poster, on the silent channel
        Bundle plain = push("103", "15", "No poster", "Body");
        // content_type 3 with an empty img_url has no poster, so no custom content view is set.
        plain.putString("content_type", "3");
        plain.putString("img_url", "");
        receive(plain);
        Notification shown = awaitNotification(103);
        assertNull(shown.contentView);
        assertEquals("fcm_default_channel_low_level", shown.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW,
                manager().getNotificationChannel(shown.getChannelId()).getImportance());
        String show = events("push_show");
        assertTrue(show, show.contains("push_id=p103") && show.contains("poster_showed=0"));

        // is_show=0: received and reported, never shown
        Bundle hidden = push("104", "15", "Hidden", "Body");
        hidden.putString("is_show", "0");
        receive(hidden);
        // A push that is never shown gives no notification to wait for, so the test waits for its
        // receive event before checking that nothing was posted.
        assertTrue(TestServer.await(() -> events("push_receive").contains("push_id=p104")));
        assertNull(shadowOf(manager()).getNotification(104));

        // a video push (type 3) shows the play button on its poster
        Bundle video = push("106", "3", "Clip", "Body");
        video.putString("content_type", "1");
        video.putString("img_url", "http://127.0.0.1:8765/media/photo_2.jpg");
        receive(video);
        // Applying the RemoteViews inflates the custom layout so its play button and title views
        // can be checked.
        View content = awaitNotification(106).contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals(View.VISIBLE, content.findViewById(R.id.iv_push_play_btn).getVisibility());
        assertEquals("Clip", ((TextView) content.findViewById(R.id.tv_push_title)).getText().toString());

        // notifications switched off by the user: nothing is shown
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        receive(push("107", "15", "Blocked", "Body"));
        assertTrue(TestServer.await(() -> events("push_receive").contains("push_id=p107")));
        assertNull(shadowOf(manager()).getNotification(107));
    }

    /**
     * Each push gets push_id "p"+id and notification_id id, so awaitNotification(id) and the
     * "push_id=p"+id event checks refer to the same push; resource is always "a1".
     */
    static Bundle push(String id, String type, String title, String body) {
        Bundle data = new Bundle();
        data.putString("push_id", "p" + id);
        data.putString("notification_id", id);
        data.putString("type", type);
        data.putString("title", title);
        data.putString("body", body);
        data.putString("resource", "a1");
        return data;
    }

    static void receive(Bundle data) {
        // Robolectric creates the service, and the message is passed directly to onMessageReceived
        // instead of arriving through FCM.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    static NotificationManager manager() {
        // The shadow of this exact manager instance holds the posted notifications, so the tests
        // read it rather than one from the system service.
        return SystemNotifier.InstanceHolder.instance.notificationManager;
    }

    static Notification awaitNotification(int id) throws InterruptedException {
        // The result of the wait is ignored; when it times out, the assertNotNull below reports
        // the missing id.
        TestServer.await(() -> shadowOf(manager()).getNotification(id) != null);
        Notification shown = shadowOf(manager()).getNotification(id);
        assertNotNull("notification " + id, shown);
        return shown;
    }

    /** The push events of one kind handed to the Hubble stand-in so far. */
    static String events(String action) {
        // Every matching message is joined with newlines, so a contains check passes if any one
        // event of that kind has the text.
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HubbleAgent")) {
            // Only the push event messages whose attribute1 starts with the requested action are
            // kept.
            if (item.msg.startsWith("event alvotia_push") && item.msg.contains("attribute1=" + action)) {
                out.append(item.msg).append('\n');
            }
        }
        return out.toString();
    }
}
