/*
 * A reporter whose init only sets the initialized flag and whose reportEvent writes the event name
 * and parameters to logcat at info level.
 */
package com.xl.basic.report.analytics.appsflyer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.report.analytics.AnalyticsReporter;

/**
 * The AppsFlyer reporter. The AppsFlyer SDK is not part of this build, so its events are written
 * to logcat, as the other analytics stand-ins do.
 */
public class AppsFlyerReporter extends AnalyticsReporter {

    public static final String TAG = "AppsFlyer";

    @Override
    public void init(Context context) {
        initialized = true;
    }

    @Override
    public void reportEvent(AnalyticsEvent event) {
        // Checked before the null test, so a call before init throws IllegalStateException even
        // for a null event; AnalyticsManager.report catches it.
        checkInitialized();
        // Events that are null or have no name are dropped without a log line.
        if (null == event || TextUtils.isEmpty(event.eventName)) {
            return;
        }
        Log.i(TAG, "event " + event.eventName + " " + event.params);
    }
}
