/*
 * Process entry point: onCreate publishes this object as the shared application, then runs the
 * launcher's startup sequence. The memory callbacks trim Glide's caches.
 */
package com.alvotia.news.app;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.xl.basic.appcommon.android.ReceiverManager;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

/**
 * Entry point of app
 */

public class AppApplication extends Application {

    @Keep
    public final ApplicationContextHolder mApplicationBase = ApplicationContextHolder.InstanceHolder.instance;

    @Keep
    public static ActivityTracker sAppLifecycleCallbacks = new ActivityTracker();

    /**
     * From Android P on, each process that uses WebView needs its own data directory, so the
     * process name is used as the suffix.
     */
    public final void initWebViewSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = AppLauncher.LifecycleHelper.getProcessName(this);
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * Order matters: the bridge and context are set before the one-time app initializer runs.
     * Lifecycle callbacks are registered before startApp so later activities are tracked, and the
     * WebView suffix is set last.
     */
    public final void initSdks() {
        AppLauncher.LifecycleHelper.initWithApplication(this);
        AppLauncher.LifecycleHelper.initApp(this);
        registerActivityLifecycleCallbacks(sAppLifecycleCallbacks);
        AppLauncher.LifecycleHelper.startApp();
        initWebViewSuffix();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContextHolder.InstanceHolder.instance.application = this;
        initSdks();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ReceiverManager.getInstance().unregister(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN empties Glide's memory cache outright before the level-based trim; any
        // exception from Glide is swallowed.
        try {
            if (level == TRIM_MEMORY_UI_HIDDEN) {
                Glide.get(this).clearMemory();
            }
            Glide.get(this).trimMemory(level);
        } catch (Exception ignored) {
        }

    }
}
