/*
 * Gets the system NotificationManager once from the global application context and exposes it for
 * PushNotificationHelper to create channels and post notifications.
 */
package com.xl.basic.push.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.xl.basic.coreutils.application.ApplicationContextHolder;

/**
 * 持有系统的 NotificationManager
 */
public class SystemNotifier implements NotificationSink {

    static class InstanceHolder {
        /**
         * The instance is created on first use of the holder, so the global context must already
         * be set by then.
         */
        public static SystemNotifier instance = new SystemNotifier(null);
    }

    public NotificationManager notificationManager;

    public SystemNotifier(NotificationConfig config) {
        // Both branches fetch the same service: API 26 and above use the typed lookup, while older
        // versions cast the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = ApplicationContextHolder.getGlobalContext()
                    .getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) ApplicationContextHolder.getGlobalContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

}
