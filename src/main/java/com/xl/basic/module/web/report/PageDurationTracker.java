/*
 * Measures how long each page URL stays in use and reports it as an analytics event. The first URL
 * starts the timer; each later URL reports the elapsed time for the previous one and restarts the
 * timer, and a resume also restarts it.
 */
package com.xl.basic.module.web.report;

import android.text.TextUtils;

import com.alvotia.news.app.AppLauncher;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.report.analytics.AnalyticsEvent;

public class PageDurationTracker {

    public String url;
    public long startTime;

    public void onPageResumed() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        markTime();
    }

    public final void reportDuration() {
        // Elapsed time since the last mark; the mark below resets it even when nothing is
        // reported.
        long resumeTime = System.currentTimeMillis() - startTime;

        markTime();

        // 时长大于等于此值时上报
        long reportWhenLonger = 3 * 1000;

        if (!TextUtils.isEmpty(url) && resumeTime >= reportWhenLonger) {
            AnalyticsEvent event = FeedsHelper.createEvent("alvotia_homepage", "hotsite_use_duration");
            event.put("url", url);
            event.put("domain", FeedsHelper.getUriHost(url));
            event.put("use_duration", resumeTime / 1000);

            AppLauncher.LifecycleHelper.reportEvent(event);
        }
    }

    public final void markTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 每次加载URL后修改一次该信息.
     */
    public void onUrlChanged(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(this.url)) {
            this.url = url;
            markTime();
        } else {
            // reportDuration already marks the time, so the new URL is timed from this moment.
            reportDuration();

            this.url = url;
        }
    }

}
