package com.alvotia.news.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import com.alvotia.news.config.AppConfig;
import com.alvotia.news.config.ConfigRoot;
import com.alvotia.news.launch.LaunchState;
import com.alvotia.news.testing.TestServer;
import com.tordatec.common.business.config.tabs.HomeTabsManager;
import com.xl.basic.appcustom.AppInfo;
import com.xl.basic.coreutils.android.SharedPrefs;
import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.modules.router.RouterManager;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What AppApplication.onCreate starts, and the hourly config reload of later starts. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        prefs = SharedPrefs.getInstance(app).preferences;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("HubbleAgent").stream().anyMatch(l -> l.msg.contains(text));
    }

    /** A fresh start: bridge registered, launch counted, analytics, global config and tabs loaded, ads after 800 ms. */
    @Test
    public void startLoadsConfigTabsAndCountsLaunch() throws Exception {
        // the once-per-process state as a new process has it (earlier tests of this JVM set it)
        AppLauncher.InstanceHolder.instance = new AppLauncher();
        LaunchState.SingletonHolder.instance.checked = false;
        HomeTabsManager.Holder.INSTANCE.networkLoaded = false;
        prefs.edit().putInt("launch_pref_count", 4).commit();
        AppConfig config = ConfigRoot.init.appConfig;
        config.fetched = false;

        app.onCreate();

        assertSame(app, ApplicationContextHolder.InstanceHolder.instance.application);
        assertTrue(RouterManager.ServiceHolder.instance.services.contains(AppLauncher.LifecycleHelper.sAppBridge));
        assertEquals(5, prefs.getInt("launch_pref_count", 0));
        assertEquals(AppInfo.getVersionCode(), prefs.getInt("launch_version_code", -1));
        assertTrue(AppLauncher.InstanceHolder.instance.initialized);
        assertTrue(AppLauncher.LifecycleHelper.isAnalyticsStarted());
        assertTrue(TestServer.await(() -> config.fetched && HomeTabsManager.Holder.INSTANCE.networkLoaded));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(logged("advert_sdk_init"));
    }

    /** Later starts reload the config only when the last load is more than an hour old; the launch is counted once. */
    @Test
    public void laterStartsReloadHourly() throws Exception {
        AppLauncher launcher = AppLauncher.InstanceHolder.instance;
        AppConfig config = ConfigRoot.init.appConfig;
        int count = prefs.getInt("launch_pref_count", 0);
        launcher.lastRefreshTime = System.currentTimeMillis() - 59 * 60 * 1000L;
        config.lastUpdateTime = 1;
        AppLauncher.LifecycleHelper.startApp();
        assertEquals(1, config.lastUpdateTime);

        launcher.lastRefreshTime = System.currentTimeMillis() - 61 * 60 * 1000L;
        AppLauncher.LifecycleHelper.startApp();
        assertTrue(config.lastUpdateTime > 1);
        assertTrue(System.currentTimeMillis() - launcher.lastRefreshTime < 60 * 1000L);
        assertTrue(TestServer.await(() -> config.fetched));

        AppLauncher.LifecycleHelper.initApp(app);
        assertEquals(count, prefs.getInt("launch_pref_count", 0));
    }

    /** The lifecycle callbacks onCreate registers time each stay in the foreground; a stay of over 3 s is reported. */
    @Test
    public void foregroundStayIsReported() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        long now = System.currentTimeMillis();
        assertTrue(now - prefs.getLong("foreground_end_time", 0) < 60 * 1000L);
        // the stay was nine seconds; a later one of two seconds is not reported
        prefs.edit().putLong("foreground_start_time", now - 10000).putLong("foreground_end_time", now - 1000).commit();
        screen.start().resume();
        assertTrue(logged("use_duration=9"));
        assertTrue(prefs.getLong("foreground_start_time", 0) >= now);

        ShadowLog.clear();
        screen.pause().stop();
        prefs.edit().putLong("foreground_start_time", now - 3000).putLong("foreground_end_time", now - 1000).commit();
        screen.start().resume();
        assertFalse(logged("use_duration"));
    }
}
