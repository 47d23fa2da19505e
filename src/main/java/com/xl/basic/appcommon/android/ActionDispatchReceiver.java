/*
 * Passes each system broadcast it receives to the listeners held by one ReceiverRegistry, in two
 * stages. First, the registry's raw receiver entries get the broadcast when their filter lists the
 * intent's action. Second, the registry's observers get it through dispatch. The registry is held
 * by reference, so entries added later are seen on the next broadcast.
 */
package com.xl.basic.appcommon.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActionDispatchReceiver extends BroadcastReceiver {
    /**
     * main registry
     */
    public final ReceiverManager.ReceiverRegistry registry;

    /**
     * @param registry main registry
     */
    public ActionDispatchReceiver(ReceiverManager.ReceiverRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!registry.entries.isEmpty()) {
            List<ReceiverManager.ReceiverEntry> list = registry.entries;
            for (final ReceiverManager.ReceiverEntry entry : list) {
                if (entry.receiver == null) {
                    continue;
                }
                // Entries with a null filter are skipped rather than given every broadcast;
                // dispatch below still runs even if no entry matched.
                if (entry.filter != null && entry.filter.hasAction(intent.getAction())) {
                    entry.receiver.onReceive(context, intent);
                }
            }
        }
        registry.dispatch(context, intent);
    }
}
