package com.cyvolio.vodplayer.foreground;

import android.graphics.Bitmap;

import com.cyvolio.vodplayer.R;

/**
 * Glide target that puts the loaded cover into the notification layout. The bitmap appears only
 * when the notification is next posted.
 */
public class NotificationCoverTarget extends com.bumptech.glide.request.target.g<Bitmap> {
    public final PlayerNotification notification;

    public NotificationCoverTarget(PlayerNotification notification) {
        this.notification = notification;
    }

    @Override
    public void a(Object resource, com.bumptech.glide.request.animation.c glideAnimation) {
        Bitmap bitmap = (Bitmap) resource;
        if (null != PlayerNotification.getRemoteViews(notification)) {
            PlayerNotification.getRemoteViews(notification).setImageViewBitmap(R.id.iv_cover_image, bitmap);
        }
    }
}
