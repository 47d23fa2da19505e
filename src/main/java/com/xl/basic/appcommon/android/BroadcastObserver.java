package com.xl.basic.appcommon.android;

import android.content.Context;
import android.content.Intent;

/**
 * Callbacks run on the main thread, outside the observer lock. Only screen on and off must be
 * implemented; the other callbacks do nothing by default.
 */
public abstract class BroadcastObserver {
    /**
     * this is called when connectivity may have changed.
     *
     * @param context the context
     * @param intent  the intent
     */
    public void onConnectivityChanged(Context context, Intent intent) {
    }


    /**
     * Called for android.media.VOLUME_CHANGED_ACTION. The default does nothing.
     */
    public void onVolumeChanged(Context context, Intent intent) {
    }

    /**
     * this is called when screen turn on
     *
     * @param context the context
     * @param intent  the intent
     */
    public abstract void onScreenOn(Context context, Intent intent);

    /**
     * this is called when screen turn off
     *
     * @param context the context
     * @param intent  the intent
     */
    public abstract void onScreenOff(Context context, Intent intent);
}
