/*
 * Started Android service that keeps music playback in the foreground. MusicPlayerManager starts
 * it through startPlayService with notification id 110 and stops it through stopPlayService.
 * onStartCommand turns a start with that id into a foreground notification built by
 * NotificationFactory and registers a ForegroundCallback for screen events. onDestroy undoes both
 * and clears the manager's notification.
 */
package com.cyvolio.vodplayer.foreground;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xl.basic.appcommon.android.BroadcastObserver;
import com.xl.basic.appcommon.android.ReceiverManager;

public class MusicPlayService extends Service {

    public BroadcastObserver callback;

    public MusicPlayService() {
        callback = new ForegroundCallback(this);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        MusicPlayerManager.getInstance().setNotification(null);
        ReceiverManager.instance.registry.removeObserver(callback);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            // The extra falls back to -1 when absent, so only starts carrying id 110 go
            // foreground; any start with a non-null intent still registers the screen observer.
            int notify_id = intent.getIntExtra("extra_notify_id", -1);
            if (110 == notify_id) {
                Notification notification = NotificationFactory.getInstance().buildNotification(this);
                startForeground(notify_id, notification);
            }
            ReceiverManager.instance.registry.addObserver(callback);
        }
        // START_NOT_STICKY: once the system kills the service it is not recreated, so playback
        // must start it again explicitly.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void refreshService(MusicPlayService musicPlayService) {
        musicPlayService.refresh();
    }

    public final void refresh() {
    }

    public static void startPlayService(Context c, int notify_id) {
        Intent intent = new Intent();
        intent.setClass(c,MusicPlayService.class);
        intent.putExtra("extra_notify_id", notify_id);
        c.startService(intent);
    }

    public static void stopPlayService(Context c) {
        Intent intent = new Intent(c, MusicPlayService.class);
        c.stopService(intent);
    }
}
