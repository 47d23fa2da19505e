/*
 * A singleton that fans events out to many reporters. Reporters go into reporterGroup, init starts
 * each one once, and dispatch, reportPrimary and reportSecondary pass an event to all reporters,
 * to HubbleReporter instances or to GoogleAnalyticsReporter instances. Every reporter call is
 * wrapped, so a failure is printed and the loop moves on. record only logs, and only while
 * debugEnabled is set.
 */
package com.xl.basic.report.analytics;

import android.content.Context;
import android.util.Log;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.report.analytics.google.GoogleAnalyticsReporter;
import com.xl.basic.report.analytics.hubble.HubbleReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the reporters (Google Analytics, Hubble, AppsFlyer) and hands every event on to them.
 */
public class AnalyticsManager {

    public static final String TAG = "AnalyticsManager";

    public static class InstanceHolder {
        public static final AnalyticsManager instance = new AnalyticsManager();
    }

    public static class ReporterGroup {
        /**
         * A copy-on-write list: each loop works on a snapshot, so a reporter added during a loop
         * is not seen by it and no ConcurrentModificationException occurs.
         */
        public final List<AnalyticsReporter> reporters = new CopyOnWriteArrayList<>();
    }

    /**
     * volatile, so threads that read it outside the synchronized init see the value init wrote.
     */
    public volatile boolean initialized = false;

    public boolean debugEnabled = false;

    public final ReporterGroup reporterGroup = new ReporterGroup();

    /**
     * Inits each registered reporter (FeedsHelper.registerReporters fills the group first); a
     * second call does nothing.
     */
    public synchronized void init() {
        // init is synchronized, so two concurrent first calls run the loop only once.
        if (initialized) {
            return;
        }
        Context context = ApplicationContextHolder.getGlobalContext();
        for (AnalyticsReporter reporter : reporterGroup.reporters) {
            try {
                // Reporters added after init has finished are never initialized here, because the
                // flag blocks every later call.
                reporter.init(context);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Set even when some reporter threw, so a failed reporter is not retried.
        initialized = true;
    }

    public void record(AnalyticsEvent event) {
        if (debugEnabled) {
            Log.d(TAG, "[HUBBLE_STAT_EVENT]" + event);
        }
    }

    /** Hands the event on to every reporter; a failing reporter does not stop the others. */
    public void dispatch(AnalyticsEvent event) {
        // Dispatch does not check initialized; a reporter that checks its own state may throw, and
        // report swallows that.
        for (AnalyticsReporter reporter : reporterGroup.reporters) {
            report(reporter, event);
        }
    }

    /** Hands the event on to the Hubble reporter only. */
    public void reportPrimary(AnalyticsEvent event) {
        for (AnalyticsReporter reporter : reporterGroup.reporters) {
            // instanceof also matches subclasses, and every matching reporter gets the event, not
            // only the first.
            if (reporter instanceof HubbleReporter) {
                report(reporter, event);
            }
        }
    }

    /** Hands the event on to the Google Analytics reporter only. */
    public void reportSecondary(AnalyticsEvent event) {
        for (AnalyticsReporter reporter : reporterGroup.reporters) {
            if (reporter instanceof GoogleAnalyticsReporter) {
                report(reporter, event);
            }
        }
    }

    private static void report(AnalyticsReporter reporter, AnalyticsEvent event) {
        try {
            reporter.reportEvent(event);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
