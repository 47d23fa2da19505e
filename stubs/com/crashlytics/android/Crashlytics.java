/*
 * Unlike real Crashlytics, nothing reaches a crash report.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served here): keys and exceptions are recorded to logcat.
 */
public class Crashlytics extends Kit {

    public static void setString(String key, String value) {
        Log.i("Crashlytics", "setString " + key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
