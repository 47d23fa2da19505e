/*
 * Wraps a single NotificationManagerCompat query, built from the given context on each call.
 */
package com.xl.basic.coreutils.android;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /** Whether the user allows the app's notifications. */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
