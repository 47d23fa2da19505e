/*
 * Runs app startup and foreground bookkeeping around one shared launcher object. The application
 * calls LifecycleHelper's static methods in order: register the service bridge, run the app
 * initializer once, then call startApp. The first startApp starts analytics, asks push for its
 * token, loads the global config on a background executor and posts AdInitTask 800 ms later; later
 * calls only reload the config when it is over an hour old. The analytics helpers start
 * AnalyticsManager lazily under a lock. Foreground time is kept as start/end timestamps in
 * SharedPrefs and reported at the next foreground start.
 */
package com.alvotia.news.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.ad.AdConfig;
import com.alvotia.news.app.helper.AppInitializer;
import com.alvotia.news.config.AppConfig;
import com.alvotia.news.config.ConfigRoot;
import com.alvotia.news.push.PushManager;
import com.tordatec.common.business.config.base.ConfigRequestTask;
import com.tordatec.common.business.config.tabs.HomeTabsManager;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.modules.router.RouterManager;
import com.xl.basic.report.analytics.AnalyticsEvent;
import com.xl.basic.report.analytics.AnalyticsLock;
import com.xl.basic.report.analytics.AnalyticsManager;
import com.xl.basic.report.analytics.AnalyticsReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * app lifecycle holder , setup work when app starting
 */
public class AppLauncher {
    //app 进程是否初始化过
    public boolean initialized = false;
    /**
     * Guards initApp so AppInitializer runs at most once per process; initialized plays the same
     * role for the first startApp.
     */
    public boolean applicationInitialized = false;

    //上次刷新global config的时间
    public long lastRefreshTime;

    /**
     * The launcher is created when this holder class is first loaded, and its constructor
     * registers it with ApplicationContextHolder under AppLauncher.class.
     */
    public static class InstanceHolder {
        public static AppLauncher instance = new AppLauncher();
    }

    public AppLauncher() {
        ApplicationContextHolder.InstanceHolder.instance.put(AppLauncher.class, this);
    }

    public static boolean isMainProcess2() {
        String processName = LifecycleHelper.getProcessName(ApplicationContextHolder.getGlobalContext());
        String message = "isMainProcess() ，current processName == " + processName;
        // A null or different process name gives false, so secondary processes are not treated as
        // the main one.
        return TextUtils.equals("com.alvotia.news", processName);
    }

    public final void onActivityPause(Activity activity) {

    }

    /**
     * Sets the foreground flag that AppBridge.isSupported reports and installs the push message
     * handler.
     */
    public final void initOnLaunch(Activity activity) {
        ConfigRoot.init.onInit();
        ForegroundTracker.getInstance().foreground = true;
        PushManager.InstanceHolder.INSTANCE.listener = new AppPushListener(this);
    }

    public final void loadGlobalConfig() {
        //start global config interaction
        AppConfig appConfig = ConfigRoot.init.appConfig;
        // The config is reset, marked unfetched and stamped with the current time before the
        // request is queued on the shared executor. The home tabs fetch starts right after,
        // without waiting for the config.
        appConfig.reset();
        appConfig.fetched = false;
        appConfig.lastUpdateTime = System.currentTimeMillis();
        ConfigRequestTask task = new ConfigRequestTask(appConfig);
        ThreadPools.executor.execute(task);
        HomeTabsManager.Holder.INSTANCE.loader.fetchTabs();
    }

    /**
     * 距离上次刷新global config (或者启动)超过了一个小时时重新加载。
     */
    public final void refreshConfigIfStale() {
        long cur = System.currentTimeMillis();
        // 1 hour
        long span = cur - lastRefreshTime;
        // Reloads only when strictly more than 3,600,000 ms have passed. With lastRefreshTime at
        // 0:00, a call at 0:59 does nothing, and a call at 1:00:00.001 reloads and moves
        // lastRefreshTime to that moment.
        if (span > 60 * 60 * 1000L) {
            loadGlobalConfig();
            lastRefreshTime = cur;
        }
    }

    /**
     * Default path used when no fetched config is available: both ad SDKs are initialized with the
     * application and both channels are reported as enabled.
     */
    public final void initAnalyticsAndAds() {
        AdConfig.helper.initFacebook(ApplicationContextHolder.InstanceHolder.instance.application);
        AdConfig.helper.initMintegral(ApplicationContextHolder.InstanceHolder.instance.application);
        CommonUtils.reportAdSdkInit("011", String.valueOf(1), String.valueOf(1));
        CommonUtils.reportAdSdkInit("002", String.valueOf(1), String.valueOf(1));
    }

    public static class LifecycleHelper {

        private final static String FOREGROUND_START_TIME = "foreground_start_time";
        private final static String FOREGROUND_END_TIME = "foreground_end_time";

        public static AppBridge sAppBridge;

        public static void initWithApplication(Application application) {
            ApplicationContextHolder.InstanceHolder.instance.application = application;
            RouterManager routerManager = RouterManager.ServiceHolder.instance;
            // The bridge is created once, but every call adds it to the router's service list.
            if (null == sAppBridge) {
                sAppBridge = new AppBridge();
            }
            routerManager.services.add(sAppBridge);
        }

        public static void startApp() {
            AppLauncher launcher = InstanceHolder.instance;
            if (launcher.initialized) {
                launcher.refreshConfigIfStale();
            } else if (!launcher.initialized) {
                launcher.initialized = true;
                // Seeding lastRefreshTime here means the first stale reload happens at least an
                // hour after launch.
                launcher.lastRefreshTime = System.currentTimeMillis();
                long time = System.currentTimeMillis();
                ensureAnalyticsStarted();

                // 初始化push & global config
                PushManager.InstanceHolder.INSTANCE.pushService.fetchAndReportToken("");
                launcher.loadGlobalConfig();

                AdInitTask task = new AdInitTask(launcher);
                // The 800 ms delay on the main thread gives the config request time to return;
                // AdInitTask enables both ad channels when it has not.
                ThreadPools.mainHandler.postDelayed(task, 800L);
                String message2 =
                        "initInLaunchAfterPermissionGranted end，time costs :" + (System.currentTimeMillis() - time) + " ms";
            } else {
                launcher.refreshConfigIfStale();
            }
        }

        public static void initApp(Application application) {
            AppLauncher launcher = InstanceHolder.instance;
            if (launcher.applicationInitialized) {
                return;
            }
            launcher.applicationInitialized = true;
            AppInitializer.INSTANCE.init(application);
        }

        public static void onResumeAnalytics(Context context) {
            // Starts analytics on demand, then calls resume on every registered reporter. A
            // Throwable from one reporter is printed and ends the loop, so the reporters after it
            // are not resumed for this activity.
            if (isAnalyticsIdle()) {
                ensureAnalyticsStarted();
            }
            AnalyticsManager instance = AnalyticsManager.InstanceHolder.instance;
            if (!instance.initialized) {
                instance.init();
            }

            AnalyticsManager analyticsManager = instance;
            try {
                for (AnalyticsReporter reporter : analyticsManager.reporterGroup.reporters) {
                    reporter.resume(context);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            AnalyticsManager analyticsManager2 = instance;
            if (analyticsManager2.debugEnabled) {
                String message = "[HUBBLE_STAT_EVENT][onResume]" + context;
            }
        }

        public static void onPauseAnalytics(Context context) {
            // Mirror of onResumeAnalytics using pause; the same early stop applies when a reporter
            // throws.
            if (isAnalyticsIdle()) {
                ensureAnalyticsStarted();
            }
            AnalyticsManager instance = AnalyticsManager.InstanceHolder.instance;
            if (!instance.initialized) {
                instance.init();
            }

            AnalyticsManager analyticsManager = instance;
            try {
                for (AnalyticsReporter reporter : analyticsManager.reporterGroup.reporters) {
                    reporter.pause(context);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            AnalyticsManager analyticsManager2 = instance;
            if (analyticsManager2.debugEnabled) {
                String message = "[HUBBLE_STAT_EVENT][onPause]" + context;
            }
        }

        /**
         * Checks analytics before each step, so the event is recorded and then dispatched by an
         * initialized manager.
         */
        public static void reportEvent(AnalyticsEvent event) {
            if (isAnalyticsIdle()) {
                ensureAnalyticsStarted();
            }
            AnalyticsManager.InstanceHolder.instance.record(event);

            if (isAnalyticsIdle()) {
                ensureAnalyticsStarted();
            }
            AnalyticsManager.InstanceHolder.instance.dispatch(event);
        }

        public static boolean isAnalyticsIdle() {
            AnalyticsManager instance = AnalyticsManager.InstanceHolder.instance;
            return !instance.initialized;
        }

        public static void ensureAnalyticsStarted() {
            // The idle check is repeated inside the AnalyticsLock monitor, so callers arriving
            // together see the first caller's init before deciding to register reporters.
            synchronized (AnalyticsLock.class) {
                if (isAnalyticsIdle()) {
                    FeedsHelper.registerReporters();
                    AnalyticsManager.InstanceHolder.instance.init();
                    return;
                }
            }
        }

        public static boolean isAnalyticsStarted() {
            return !isAnalyticsIdle();
        }

        /**
         * Stores the current time as the foreground end; apply() updates the in-memory preferences
         * at once and writes to disk in the background.
         */
        public static void saveForegroundEnd() {
            SharedPrefs preferences = SharedPrefs.getInstance(ApplicationContextHolder.getGlobalContext());
            long currentTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = preferences.preferences.edit();
            editor.putLong(FOREGROUND_END_TIME, currentTime);
            editor.apply();
        }

        public static void recordForegroundStart() {
            Context mContext = ApplicationContextHolder.getGlobalContext();

            SharedPrefs sharedPreference = SharedPrefs.getInstance(mContext);
            long startTime = sharedPreference.preferences.getLong(FOREGROUND_START_TIME, 0L);
            long endTime = sharedPreference.preferences.getLong(FOREGROUND_END_TIME, 0L);
            // The previous foreground period is end minus start. Example: a start of 1,000,000 ms
            // and an end of 1,010,000 ms give 10,000 ms, reported as use_duration 10 with
            // start_time 1000 and end_time 1010 in seconds.
            long durationTime = endTime - startTime;

            // If end is not after start, for example when no end was saved since the last start or
            // both keys are missing, nothing is reported.
            if (durationTime > 0) {
                // Integer division floors, so 3,999 ms becomes 3 and is not reported; only 4
                // seconds or more produce an event.
                long duration = (durationTime / 1000L);
                // only report stays longer than 3 seconds
                if (duration > 3L) {
                    AnalyticsEvent en = FeedsHelper.createEvent("alvotia_use_duration", "app_use_duration");
                    en.put("use_duration", duration);
                    en.put("start_time", startTime / 1000L);
                    en.put("end_time", endTime / 1000L);
                    CommonUtils.reportEvent(en);
                }
                SharedPreferences.Editor editor = sharedPreference.preferences.edit();
                editor.putLong(FOREGROUND_START_TIME, 0L);
                editor.apply();
                sharedPreference.preferences.getLong(FOREGROUND_END_TIME, 0L);
            }

            {
                // Whatever happened above, the current time becomes the new start, so the next
                // period is measured from now.
                long currentTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = sharedPreference.preferences.edit();
                editor.putLong(FOREGROUND_START_TIME, currentTime);
                editor.apply();
            }
        }


        /**
         * Returns the name of the calling process, or null for a null context or when both lookups
         * fail.
         */
        public static String getProcessName(Context context) {
            String processName = null;
            if (null == context) {
                return processName;
            }
            int curProcessId = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // First lookup: the running-process entry whose pid matches this process.
            if (null != activityManager) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> appProcIterator = runningAppProcesses.iterator();
                    while (appProcIterator.hasNext()) {
                        final ActivityManager.RunningAppProcessInfo procInfo = appProcIterator.next();
                        if (procInfo.pid == curProcessId) {
                            processName = procInfo.processName;
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(processName)) {
                processName = null;
                // fall back to asking the ActivityThread through reflection
                try {
                    // Reads the context's mLoadedApk, then its mActivityThread, and invokes
                    // getProcessName on that object; any exception along the way leaves the result
                    // null.
                    Class<?> c = context.getClass();
                    Field f = c.getField("mLoadedApk");
                    f.setAccessible(true);
                    Object o = f.get(context);
                    c = o.getClass();
                    f = c.getDeclaredField("mActivityThread");
                    f.setAccessible(true);
                    o = f.get(o);

                    c = o.getClass();
                    Method m = c.getDeclaredMethod("getProcessName");
                    processName = (String) m.invoke(o);
                } catch (Exception e) {

                }
            }
            return processName;
        }
    }
}
