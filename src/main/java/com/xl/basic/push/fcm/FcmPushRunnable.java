/*
 * Delivers one FCM message to the push listener when run, passing the messaging service as the
 * context.
 */
package com.xl.basic.push.fcm;

import com.alvotia.news.push.PushMessageCallback;
import com.xl.basic.push.PushTokenManager;
import com.xl.basic.push.bean.PushOriginalMsg;

public class FcmPushRunnable implements Runnable {
    public final FcmMessagingService service;
    public final PushTokenManager.ReportCallback callback;
    public final PushOriginalMsg message;

    public FcmPushRunnable(FcmMessagingService service, PushTokenManager.ReportCallback callback,
                           PushOriginalMsg message) {
        this.service = service;
        this.callback = callback;
        this.message = message;
    }

    /**
     * The stored listener must also implement PushMessageCallback, or this cast throws
     * ClassCastException on the main thread.
     */
    @Override
    public void run() {
        ((PushMessageCallback) callback).onPushReceived(service, message);
    }

}
