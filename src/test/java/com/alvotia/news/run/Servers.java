/*
 * Delivers a push to the app's FcmMessagingService and follows it to the activity it opens. The
 * JSON becomes a string Bundle wrapped in a RemoteMessage, which is handed straight to a freshly
 * created service. The main looper is then idled until the NotificationManager holds a
 * notification. That notification's content intent is fired, and the activity start it records is
 * returned.
 */
package com.alvotia.news.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import com.google.firebase.messaging.RemoteMessage;
import com.xl.basic.push.fcm.FcmMessagingService;
import java.util.Iterator;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Hands a push to the app as FCM does, for the start command. */
final class Servers {
    /**
     * A push: the flat FCM data in {@code json} reaches the app's FirebaseMessagingService, which
     * shows it; then its notification is clicked. Returns the activity intent the click starts.
     */
    static Intent pushClickIntent(String json) throws Exception {
        JSONObject fields = new JSONObject(json);
        Bundle data = new Bundle();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // FCM data values are all strings, so numbers and booleans become their text and a
            // nested object becomes its JSON text.
            data.putString(key, String.valueOf(fields.get(key)));
        }
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls at most 200 rounds of 50 ms, so about 10 s. If nothing is posted by then, get(0)
        // below throws.
        for (int i = 0; i < 200 && shadowOf(manager).size() == 0; i++) {
            AppRun.idle(50); // the notification is posted once its poster has loaded or failed
        }
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        // Runs the work the PendingIntent queued, so the started activity is recorded before it is
        // read; getNextStartedActivity gives null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
