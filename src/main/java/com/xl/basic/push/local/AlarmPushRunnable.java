/*
 * Delivers one local alarm push message to the listener when run, passing the broadcast's Context
 * rather than a service.
 */
package com.xl.basic.push.local;

import android.content.Context;

import com.alvotia.news.push.PushMessageCallback;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

public class AlarmPushRunnable implements Runnable {
    public final PushTokenManager.ReportCallback callback;
    public final Context context;
    public final PushOriginalMsg message;

    public AlarmPushRunnable(AlarmPushReceiver receiver, PushTokenManager.ReportCallback callback,
                             Context context, PushOriginalMsg message) {
        this.callback = callback;
        this.context = context;
        this.message = message;
    }

    /**
     * The listener must also implement PushMessageCallback, or the cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((PushMessageCallback) callback).onPushReceived(context, message);
    }
}
