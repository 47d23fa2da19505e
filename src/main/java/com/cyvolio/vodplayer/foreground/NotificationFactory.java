/*
 * Builds the foreground playback notification, used by MusicPlayService when it goes foreground
 * and by PlayerNotification.notifyNow to post it again. Each call ensures the channel exists on
 * Android O and later and reuses or creates the manager's PlayerNotification. It then rebinds that
 * notification's click intents and wraps its RemoteViews as the custom content view, with a tap
 * action that opens MusicPlayerActivity.
 */
package com.cyvolio.vodplayer.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.cyvolio.vodplayer.MusicPlayerActivity;
import com.cyvolio.vodplayer.R;

public class NotificationFactory {

    public static volatile NotificationFactory instance;

    /**
     * Lazy singleton using double-checked locking on a volatile field.
     */
    public static NotificationFactory getInstance() {
        if (null == instance) {
            synchronized (NotificationFactory.class) {
                if (null == instance) {
                    instance = new NotificationFactory();
                }
            }
        }
        return instance;
    }

    public Notification buildNotification(Context context) {
        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, MusicPlayerActivity.class);
        notificationIntent.putExtra("transition_form_mini_player", true);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse one PendingIntent and
        // overwrite its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "ForegroundPlayNotification";
            final NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String title = context.getString(R.string.vod_share_mini_notification_title);
            String content = context.getString(R.string.vod_share_mini_notification_content);
            // IMPORTANCE_LOW makes the channel silent. Re-creating an existing channel only
            // updates its name and description, so running this on every build is allowed.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(content);
            channel.enableVibration(false);
            // A zero pattern together with disabled vibration keeps the channel from vibrating.
            long[] pattern = {0};
            channel.setVibrationPattern(pattern);

            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        // The channel id must match the one created above; on versions before O it is ignored.
        androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context, "ForegroundPlayNotification");
        String title = context.getString(R.string.vod_share_mini_notification_title);
        String content = context.getString(R.string.vod_share_mini_notification_content);
        PlayerNotification playerNotification = MusicPlayerManager.getInstance().notification;
        // Handing a newly created PlayerNotification to the manager binds it to the current
        // player, so later player events post this notification again.
        if (null == playerNotification) {
            playerNotification = new PlayerNotification(context);
            MusicPlayerManager.getInstance().setNotification(playerNotification);
        }
        playerNotification.bindClickIntents(context);
        builder.setCustomContentView(playerNotification.remoteViews);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.ic_noti_play_small_icon);
        builder.setContentText(content);
        builder.setSound((Uri) null);
        builder.setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC);
        builder.setVibrate(new long[]{0});
        return builder.build();
    }
}
