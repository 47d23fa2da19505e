package com.alvotia.news.app;

import android.app.Activity;

import androidx.transition.N;

public final class ActivityResumeTask implements Runnable {
    public final Activity activity;

    public ActivityResumeTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When N.e reports true for the activity, nothing is forwarded. Otherwise the launcher's
        // pause hook receives it.
        if (N.e(activity)) {
            return;
        }
        AppLauncher.InstanceHolder.instance.onActivityPause(activity);
    }
}
