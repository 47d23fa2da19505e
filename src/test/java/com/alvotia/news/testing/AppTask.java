/*
 * Gives Robolectric a running-task list for the app, as a device would report it. follow registers
 * the instance for activity lifecycle callbacks and publishes the starting state, which is no
 * task. Each callback keeps the activities in creation order, adding on create and removing on
 * destroy. Every callback then rebuilds one RunningTaskInfo from the list and sets it on the
 * shadow ActivityManager. For example, after A and then B are created the task has base A, top B
 * and 2 activities; once B is finishing, the next callback reports A alone.
 */
package com.alvotia.news.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the app's task in ActivityManager.getRunningTasks as a device does: its activities from
 * the first one started to the top one, without those that have finished; no task while it has
 * none. Robolectric lists none.
 */
public final class AppTask implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities in the order they were created; index 0 is the base and the last entry is the
     * top.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final ActivityManager manager;

    private AppTask(Application app) {
        manager = app.getSystemService(ActivityManager.class);
    }

    /** Keeps the list up to date with the app's activities from now on. */
    public static void follow(Application app) {
        AppTask task = new AppTask(app);
        app.registerActivityLifecycleCallbacks(task);
        // Publishes the empty list at once, so getRunningTasks reports no task until the first
        // activity is created.
        task.update();
    }

    private void update() {
        // finish() sets isFinishing before onDestroy arrives, so a finishing activity leaves the
        // task at the next callback.
        activities.removeIf(Activity::isFinishing);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.numActivities = activities.size();
            info.baseActivity = activities.get(0).getComponentName();
            info.topActivity = activities.get(activities.size() - 1).getComponentName();
            tasks.add(info);
        }
        // Always replaces the whole list: one task, or an empty list when no live activity is
        // left.
        shadowOf(manager).setTasks(tasks);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        update();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The started, resumed, paused and stopped callbacks add nothing; they only rebuild, so
        // activities that have begun finishing drop out.
        update();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        update();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        update();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        update();
    }
}
