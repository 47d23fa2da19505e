/*
 * Handles each push that PushTokenManager delivers. It always reports the receipt. Only when
 * notifications are enabled does it clear pendingPush, show the notification and notify the
 * business listener, unless the message says not to show. With notifications disabled, nothing
 * beyond the receipt report happens.
 */
package com.alvotia.news.push;

import android.content.Context;

import com.alvotia.news.app.AppPushListener;
import com.xl.basic.coreutils.android.NotificationUtils;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.push.PushStatistics;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

/**
 * 收到 push 后自定义的处理类
 */
public class PushMessageCallback implements PushTokenManager.ReportCallback {

    public final PushManager manager;

    public PushMessageCallback(PushManager pushManager) {
        this.manager = pushManager;
    }

    @Override
    public void onPushReceived(Context context, PushOriginalMsg message) {
        /*
         * 推送服务收到消息，显示通知
         */
        PushStatistics.reportReceive(message);

        boolean isEnable = NotificationUtils.isNotificationEnabled(context);

        if (isEnable) {
            // 通知被允许，才显示
            PushManager.InstanceHolder.INSTANCE.pendingPush = false;

            // A message with isShow false ends here. With the foreground setting on, a message
            // whose frontIsShow is false also ends before any notification.
            if (!message.isShow) {
                return;
            }
            // 如果配置了显示推送时app必须在前台显示，则需要判断app的显示状态
            if (FeedsHelper.getConfig().isForeground() && !message.frontIsShow) return;
            // 显示推送
            manager.showNotification(context, message);

            // 业务层监听
            PushManager.PushMessageHandler listener = manager.listener;
            if (listener != null) {
                ((AppPushListener) listener).onPushMessage(message);
            }
        }
    }
}
