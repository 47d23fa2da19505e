/*
 * Glide target that receives the poster bitmap loaded for a push and then posts the notification
 * through PushNotificationHelper.postNotification. Its fields keep every argument that call needs.
 */
package com.xl.basic.push.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xl.basic.push.bean.PushChannelConfig;
import com.xl.basic.push.bean.PushOriginalMsg;

public class NotificationBitmapTarget extends SimpleTarget<Bitmap> {
    public final PushNotificationHelper helper;
    public final Context context;
    public final Intent intent;
    public final PushChannelConfig config;
    public final PushOriginalMsg message;

    public NotificationBitmapTarget(
            PushNotificationHelper helper,
            Context context,
            Intent intent,
            PushChannelConfig channelConfig,
            PushOriginalMsg message) {
        this.helper = helper;
        this.context = context;
        this.intent = intent;
        this.config = channelConfig;
        this.message = message;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        Bitmap bitmap = resource;
        // On success, the message's own pushStyle picks the custom layout, and the show flag
        // reported to statistics is true.
        PushNotificationHelper.postNotification(helper, context, intent, config, message.pushStyle, bitmap,
                message, true);
    }
    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // On failure, style 0 forces the plain builder notification with no bitmap, and false is
        // reported as the show flag.
        PushNotificationHelper.postNotification(helper, context, intent, config, 0, null, message, false);
    }

}
