/*
 * Measures how long a detail page stays on one resource and sends that time as an analytics event.
 * Time is kept in two parts: duration collects closed stretches, and startTime marks the open
 * stretch, or is 0 while blocked. blockReport closes a stretch, unblockReport opens one, and
 * report adds both together, sends the sum and starts counting again. setReportInfo, bind,
 * report(from, ...) and reportPageView all rebind the session, but only the report variants send
 * the previous stay first.
 */
package com.xl.alvotia.module.feeds.report;

import android.os.SystemClock;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;

/**
 * The stay of one detail page (detailType 1001 article, 2001 photo, 3001 video, 3002 immersive
 * video) on its bound resource. Time counts while reports are not blocked (the page is not
 * paused); flush/report sends the time counted so far as alvotia_detail/detail_stay.
 */
public class ReportSession {
    public final int detailType;
    public String from;
    public String resType;
    public String resId;
    public boolean blocked;
    /** Time counted before the running stretch. */
    public long duration;
    /** Start of the running stretch, 0 while blocked. */
    public long startTime;

    public ReportSession(int detailType) {
        this.detailType = detailType;
    }

    public void setReportInfo(String from, String resType, String resId) {
        this.from = from;
        this.resType = resType;
        this.resId = resId;
        reset();
    }

    public void bind(String from, String resType, String resId) {
        setReportInfo(from, resType, resId);
    }

    /**
     * Sends the stay on the resource bound so far, then binds this one.
     */
    public void report(String from, String resType, String resId) {
        report();
        setReportInfo(from, resType, resId);
    }

    public void reportPageView(String from, String resType, String resId) {
        report(from, resType, resId);
    }

    public void report() {
        long now = SystemClock.elapsedRealtime();
        // Example: duration 3000 and startTime 10000 at now 12500 give 5500 ms; while blocked
        // startTime is 0, so only duration counts.
        long total = duration + (startTime > 0 ? now - startTime : 0);
        // Nothing is sent with no bound resource or zero time, but the counters are reset either
        // way.
        if (resId != null && total > 0) {
            AnalyticsEvent event = FeedsHelper.createEvent("alvotia_detail", "detail_stay");
            event.add("from", from);
            event.add("resource_type", resType);
            event.add("resource_id", resId);
            event.add("detail_type", detailType);
            event.add("duration", total);
            AppLauncher.LifecycleHelper.reportEvent(event);
        }
        reset();
    }

    public void flush() {
        report();
    }

    public void reset() {
        duration = 0;
        // While unblocked the open stretch restarts at now; while blocked it stays closed until
        // unblockReport.
        startTime = blocked ? 0 : SystemClock.elapsedRealtime();
    }

    public void pause() {
        blockReport();
    }

    public void resume() {
        unblockReport();
    }

    public void blockReport() {
        // Because startTime is 0 after blocking, a second blockReport adds no time twice.
        if (!blocked && startTime > 0) {
            duration += SystemClock.elapsedRealtime() - startTime;
        }
        blocked = true;
        startTime = 0;
    }

    public void unblockReport() {
        blocked = false;
        startTime = SystemClock.elapsedRealtime();
    }
}
