/*
 * Reads the first launch time from shared preferences when the singleton is first built, storing
 * the current time if none is saved, and formats it as a day. Both values stay fixed for the life
 * of the process.
 */
package com.xl.basic.report.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.date.DateUtils;

/**
 * The time of the app's first launch, saved on the first read and kept from then on.
 */
public class FirstLaunchInfo {

    public static final String KEY_FIRST_LAUNCH_TIME = "first_launch_timestamp";

    public static class InstanceHolder {
        /**
         * Built on first access of InstanceHolder.instance, so the preference read and any write
         * happen then, not at app start.
         */
        public static final FirstLaunchInfo instance = new FirstLaunchInfo();
    }

    /** Milliseconds. */
    public final long firstLaunchTimeStamp;

    /** The day of the first launch, as yyyy-MM-dd. */
    public final String firstLaunchDay;

    public FirstLaunchInfo() {
        Context context = ApplicationContextHolder.getGlobalContext();
        SharedPreferences prefs = SharedPrefs.getInstance(context).preferences;
        long time = prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0L);
        // Zero is the default when the key is absent; a stored negative value is also replaced by
        // the current time.
        if (time <= 0) {
            time = System.currentTimeMillis();
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // value at once, so a later read in this process gets it back.
            prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, time).apply();
        }
        firstLaunchTimeStamp = time;
        // Derived from the same time value as the timestamp, so the two always describe the same
        // moment.
        firstLaunchDay = DateUtils.formatDate("yyyy-MM-dd", time);
    }
}
