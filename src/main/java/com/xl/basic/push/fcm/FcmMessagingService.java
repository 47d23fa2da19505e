package com.xl.basic.push.fcm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.b_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * FcmMessagingService 继承了 FirebaseMessagingService，通过 onMessageReceived 来接收推送消息。
 */
public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Bound to the main looper, so every posted callback runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void a(RemoteMessage remoteMessage) {
        new StringBuilder("From: ").append(remoteMessage.a.getString("from")).toString();
        // 解析消息
        PushOriginalMsg msg = new PushOriginalMsg();
        // 从消息的 Bundle 中取出自定义数据，跳过系统保留的键
        if (remoteMessage.b == null) {
            Bundle bundle = remoteMessage.a;
            b_2<String, String> data = new b_2<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Only String values are kept. Keys starting with "google." or "gcm.", and the
                // "from", "message_type" and "collapse_key" keys, are dropped.
                if (value instanceof String) {
                    String stringValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, stringValue);
                    }
                }
            }
            remoteMessage.b = data;
        }
        PushOriginalMsg.fillFromMap(msg, remoteMessage.b);

        // The notification part is created only when absent and the static check on the bundle
        // passes.
        if (remoteMessage.c == null && com.google.firebase.messaging.b_2.a(remoteMessage.a)) {
            remoteMessage.c = new RemoteMessage.a_2(remoteMessage.a, null);
        }
        RemoteMessage.a_2 notification = remoteMessage.c;
        // Without a notification part, title and body stay as fillFromMap left them.
        if (notification != null) {
            msg.title = notification.a;
            msg.body = notification.b;
        }

        // 连接 PushMessageCallback 并且回调
        PushTokenManager.ReportCallback callback = PushTokenManager.InstanceHolder.instance.getListener();
        // With no registered listener the parsed message is dropped.
        if (callback != null) {
            mainHandler.post(new FcmPushRunnable(this, callback, msg));
        }
    }

    @Override
    public void a() {
    }
}
