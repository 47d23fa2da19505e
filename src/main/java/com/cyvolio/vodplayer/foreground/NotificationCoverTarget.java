/*
 * Glide target that receives the loaded cover bitmap and writes it into the notification's
 * RemoteViews cover image. The new image shows up the next time the notification is built from
 * those views.
 */
package com.cyvolio.vodplayer.foreground;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyvolio.vodplayer.R;

public class NotificationCoverTarget extends SimpleTarget<Bitmap> {
    public final PlayerNotification notification;

    public NotificationCoverTarget(PlayerNotification notification) {
        this.notification = notification;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap bitmap = resource;
        if (null != PlayerNotification.getRemoteViews(notification)) {
            PlayerNotification.getRemoteViews(notification).setImageViewBitmap(R.id.iv_cover_image, bitmap);
        }
    }
}
