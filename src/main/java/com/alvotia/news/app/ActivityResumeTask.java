package com.alvotia.news.app;

import android.app.Activity;

import com.xl.basic.coreutils.misc.CommonUtils;

public final class ActivityResumeTask implements Runnable {
    public final Activity activity;

    public ActivityResumeTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When CommonUtils.isActivityFinishing reports true for the activity, nothing is forwarded. Otherwise the launcher's
        // pause hook receives it.
        if (CommonUtils.isActivityFinishing(activity)) {
            return;
        }
        AppLauncher.InstanceHolder.instance.onActivityPause(activity);
    }
}
