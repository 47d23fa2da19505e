/*
 * Stand-in for the Hubble analytics SDK (com.cyvolio.analytics): page resume (b) and pause (a) of
 * a context, recorded to logcat.
 */
package com.cyvolio.analytics.config;

import android.content.Context;
import android.util.Log;

public class b_2 {

    public static void b(Context context) {
        Log.i("HubbleAgent", "resume " + context);
    }

    public static void a(Context context) {
        Log.i("HubbleAgent", "pause " + context);
    }
}
