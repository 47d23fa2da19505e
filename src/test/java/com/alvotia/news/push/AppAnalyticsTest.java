/*
 * Checks the analytics and crash-reporter wiring through what those reporters write to the log.
 * log() joins every message under a tag, one per line, so a single contains() call can search them
 * all. The session test writes foreground_start_time into SharedPrefs just before each
 * background-and-return cycle to set how long the last session lasted.
 */
package com.alvotia.news.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alvotia.news.app.helper.CrashReportInitializer;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.report.ReportConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Analytics: page resume and pause reach the reporters; a foreground session is reported on return. */
@RunWith(RobolectricTestRunner.class)
public class AppAnalyticsTest {

    @Test
    public void resumeAndPauseReachTheReporters() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // The reporter line carries the activity's toString, so the match is tied to this
        // instance.
        assertTrue(log("HubbleAgent").contains("resume " + page.get()));
        page.pause();
        assertTrue(log("HubbleAgent").contains("pause " + page.get()));
    }

    @Test
    public void returnToForegroundReportsTheLastSessionOverThreeSeconds() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        SharedPrefs prefs = SharedPrefs.getInstance(ApplicationContextHolder.getGlobalContext());
        // a 2 s session is not reported
        prefs.preferences.edit().putLong("foreground_start_time", System.currentTimeMillis() - 2000).commit();
        page.pause().stop();
        page.restart().start().resume();
        assertFalse(log("HubbleAgent").contains("app_use_duration"));

        // a 10 s session is
        prefs.preferences.edit().putLong("foreground_start_time", System.currentTimeMillis() - 10000).commit();
        page.pause().stop();
        page.restart().start().resume();
        String report = log("HubbleAgent");
        assertTrue(report, report.contains("attribute1=app_use_duration") && report.contains("use_duration=10"));
    }

    @Test
    public void crashReportersGetTheChannel() {
        // Runs the initializer, which must pass ReportConfig's channel id and name to the crash
        // reporter as string keys.
        CrashReportInitializer.INSTANCE.run();
        String crashlytics = log("Crashlytics");
        assertTrue(crashlytics, crashlytics.contains("setString ChannelId=" + ReportConfig.getChannelId()));
        assertTrue(crashlytics, crashlytics.contains("setString ChannelName=" + ReportConfig.getChannelName()));
    }

    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) out.append(item.msg).append('\n');
        return out.toString();
    }
}
