/*
 * Receives the notification-click broadcast that PushManager.showNotification builds. It takes the
 * PushOriginalMsg stored under "push_type" and passes it to PushManager.dispatchPush, which
 * chooses between handling it in the app and starting the app. Other actions are ignored.
 */
package com.alvotia.news.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * 通知与广播相关事件处理类
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.equals(action, PushManager.ACTION_PUSH_NOTIFICATION_CLICK)) {
            // 在通知栏展示时，点击通知的事件
            PushOriginalMsg pushOriginalMsg = intent.getParcelableExtra("push_type");
            String x = "pushOriginalMsg = " + pushOriginalMsg.type;
            PushManager.InstanceHolder.INSTANCE.dispatchPush(context, pushOriginalMsg);
            return;
        }
    }
}
