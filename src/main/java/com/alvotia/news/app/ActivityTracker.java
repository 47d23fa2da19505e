/*
 * Receives every activity lifecycle callback for the app, keeps weak references to live
 * activities, and forwards events to two places. Resume and stop go to the shared
 * ForegroundTracker, which works out the foreground/background state. Pause and resume reach the
 * analytics reporters only once analytics has been started.
 */
package com.alvotia.news.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ActivityTracker.class.getSimpleName();

    public ForegroundTracker foregroundTracker;
    /**
     * Static map shared by all instances and keyed by Activity.hashCode(). Entries are added on
     * create and removed on destroy, and two activities with equal hash codes would replace each
     * other's entry.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    public ActivityTracker() {
        this.foregroundTracker = ForegroundTracker.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String message = ("onActivityCreated:" + activity);
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        activityRefs.put(activity.hashCode(), activityWeakReference);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String message = ("onActivityDestroyed:" + activity);
        activityRefs.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String message = ("onActivityPaused:" + activity);

        if (AppLauncher.LifecycleHelper.isAnalyticsStarted()) {
            AppLauncher.LifecycleHelper.onPauseAnalytics(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String message = ("onActivityResumed:" + activity);
        foregroundTracker.onActivityEvent(activity, ForegroundTracker.EVENT_TYPE_RESUME);
        WeakReference<Activity> currentActivity = new WeakReference<>(activity);

        if (AppLauncher.LifecycleHelper.isAnalyticsStarted()) {
            AppLauncher.LifecycleHelper.onResumeAnalytics(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String message = ("onActivityStarted:" + activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String message = ("onActivityStopped:" + activity);
        // Only stop, not pause, can end the foreground period, and ForegroundTracker ignores a
        // stop from any activity other than the last resumed one.
        foregroundTracker.onActivityEvent(activity, ForegroundTracker.EVENT_TYPE_STOP);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
