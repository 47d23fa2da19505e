/*
 * Reads the action of each broadcast it receives; String.valueOf turns a null action into the text
 * "null" when building the message.
 */
package com.xl.basic.appcommon.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        "ShortcutBroadcastReceiver--action=".concat(String.valueOf(action));
    }
}
