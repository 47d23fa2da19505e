/*
 * Runnable that PlayerNotification.notifyDelayed posts on its main-thread handler to post the
 * notification again once the delay ends.
 */
package com.cyvolio.vodplayer.foreground;

public class NotificationUpdateTask implements Runnable {
    public final PlayerNotification notification;

    public NotificationUpdateTask(PlayerNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        notification.notifyNow();
    }
}
