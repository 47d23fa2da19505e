/*
 * Bridges a finished config ShareJob back into WhatsAppShareHandler. When the config arrives, with
 * any downloaded media path, it asks the handler to share it. It then completes the listener at
 * once, or parks it in handler.pendingListener so that onActivityResult can complete it later.
 */
package com.xl.basic.share.core;

import android.app.Activity;
import android.content.Context;

import com.xl.basic.share.ResultCallback;
import com.xl.basic.share.model.ShareBaseInfo;
import com.xl.basic.share.model.ShareConfig;

/**
 * Hands the result of a config share job back to the WhatsApp handler.
 */
public class ShareResultCallback implements ResultCallback<ShareConfig> {

    public final WhatsAppShareHandler handler;
    public final Context context;
    public final ShareBaseInfo data;
    public final boolean preferIntent;
    public final ShareOutcome listener;

    public ShareResultCallback(WhatsAppShareHandler handler, Context context,
                               ShareBaseInfo data, boolean preferIntent, ShareOutcome listener) {
        this.handler = handler;
        this.context = context;
        this.data = data;
        this.preferIntent = preferIntent;
        this.listener = listener;
    }

    @Override
    public void onResult(ShareConfig result) {
        // Nothing happens once the handler is cancelled, so the listener then gets neither
        // dismissDialog nor a completion call.
        if (!handler.cancelled) {
            boolean shared = WhatsAppShareHandler.delegateShare(handler, context, data, result, preferIntent);
            listener.dismissDialog();
            // Only a successful share from an Activity context waits for the activity result;
            // every other outcome is reported to the listener now.
            if (context instanceof Activity && shared) {
                handler.pendingListener = listener;
            } else {
                listener.onShareComplete(shared);
            }
        }
    }
}
