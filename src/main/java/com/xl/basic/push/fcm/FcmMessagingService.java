/*
 * Turns each incoming FCM message into a PushOriginalMsg, filled first from the data payload and
 * then from the notification payload. It then hands the message to the listener registered in
 * PushTokenManager on the main thread, through FcmPushRunnable.
 */
package com.xl.basic.push.fcm;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * FcmMessagingService 继承了 FirebaseMessagingService，通过 onMessageReceived 来接收推送消息。
 */
public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * This handler is bound to the main looper, so the listener runs on the UI thread rather than
     * the messaging worker thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        new StringBuilder("From: ").append(remoteMessage.getFrom()).toString();
        // 解析消息
        PushOriginalMsg msg = new PushOriginalMsg();
        // 从消息中取出自定义数据：getData 已跳过 "google."、"gcm." 开头和 "from"、"message_type"、
        // "collapse_key" 这些系统保留的键，只保留 String 值
        try {
            PushOriginalMsg.fillFromMap(msg, remoteMessage.getData());
        } catch (NumberFormatException e) {
            // A malformed number is only logged, and the message is still delivered.
            e.printStackTrace();
        }

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            // These are set after the data map, so they win over any title or body that the map
            // filled in.
            msg.title = notification.getTitle();
            msg.body = notification.getBody();
        }

        // 连接 PushMessageCallback 并且回调
        PushTokenManager.ReportCallback callback = PushTokenManager.PushTokenManagerHolder.INSTANCE.getListener();
        // If no listener is registered, the message is dropped.
        if (callback != null) {
            mainHandler.post(new FcmPushRunnable(this, callback, msg));
        }
    }

    @Override
    public void onDeletedMessages() {
    }
}
