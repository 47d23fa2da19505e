/*
 * Contract for one backend: subclasses implement init and reportEvent, may override resume, pause
 * and addCommonParams, which do nothing here, and can guard their calls with checkInitialized.
 */
package com.xl.basic.report.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * One analytics backend. AnalyticsManager inits every registered reporter once and hands each
 * event, resume and pause on to it.
 */
public abstract class AnalyticsReporter {

    /**
     * Only subclasses set it; volatile, so a flag set during init on one thread is seen by reports
     * on another.
     */
    public volatile boolean initialized = false;

    public abstract void init(Context context);

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public abstract void reportEvent(AnalyticsEvent event);

    /** Parameters sent with every later event. */
    public void addCommonParams(HashMap<String, String> commonParams) {
    }

    public void checkInitialized() {
        if (!initialized) {
            // The message names the runtime class, for example "AppsFlyerReporter is used before
            // init".
            throw new IllegalStateException(getClass().getSimpleName() + " is used before init");
        }
    }
}
