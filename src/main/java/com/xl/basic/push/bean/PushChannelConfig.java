/*
 * Notification settings derived from one push message: populate copies the message's type, id,
 * text, image, sound and vibrate flags onto a config and picks the notification channel. Color and
 * icons are not set by populate and keep whatever the caller assigns.
 */
package com.xl.basic.push.bean;

import android.content.Context;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.push.R;
import com.xl.basic.push.notification.NotificationIdCounter;

public class PushChannelConfig {

    public int type;

    public String channelId = "channel_type_normal";
    public String channelName;

    public boolean sound;
    public boolean vibrate;
    public int color;
    public int smallIcon;
    public int largeIcon;

    public String title;
    public String body;
    public String imageUrl;
    public int notificationId;

    public PushChannelConfig() {
    }

    public PushChannelConfig(int type) {
        this.type = type;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public static void populate(PushOriginalMsg pushOriginalMsg, PushChannelConfig config) {
        // With a null message the config is left exactly as it was.
        if (pushOriginalMsg == null) {
            return;
        }
        config.type = pushOriginalMsg.type;
        Context context = ApplicationContextHolder.getGlobalContext();
        config.channelId = context.getString(R.string.default_notification_channel_id);
        config.channelName = context.getString(R.string.default_notification_channel_name);
        config.notificationId = pushOriginalMsg.notificationId;

        config.title = pushOriginalMsg.title;
        config.body = pushOriginalMsg.body;
        config.imageUrl = pushOriginalMsg.imgUrl;
        config.sound = pushOriginalMsg.sound;
        config.vibrate = pushOriginalMsg.vibrate;

        //保证 notificationId 不能为0
        if (config.notificationId == 0) {
            // Post-increment: the counter's current value is used and the counter then advances,
            // so the next push without an id gets the next value.
            config.notificationId = NotificationIdCounter.lastId++;
        }

        // Overrides the resource channel chosen above, so a silent push in populate never keeps
        // the default channel.
        if (!config.sound) {
            //不需要声音，就再切换通知渠道到无声低级别
            config.channelId = "fcm_default_channel_low_level";
        }
    }
}
