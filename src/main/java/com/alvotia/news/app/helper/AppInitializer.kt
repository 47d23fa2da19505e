/*
 * Runs the app's startup setup for a given Application. It first makes sure a shared AppBridge
 * exists on AppLauncher.LifecycleHelper, then gives the application context and that bridge to the
 * network layer, loads the stored auth token, asks for a token and registers receivers. Crash
 * reporting and database setup are queued on the shared thread pool, so they may finish after init
 * returns. Config loading and push listener wiring run inline. The method ends by bumping a
 * persisted launch counter, guarded by LaunchState.checked so that repeated calls on the same
 * LaunchState count only once.
 */
package com.alvotia.news.app.helper

import android.app.Application
import com.alvotia.news.app.AppBridge
import com.alvotia.news.app.AppLauncher
import com.alvotia.news.config.ConfigRoot
import com.alvotia.news.launch.LaunchState
import com.alvotia.news.push.PushManager
import com.alvotia.news.push.PushSetupListener
import com.xl.basic.appcommon.android.ReceiverManager
import com.xl.basic.appcustom.AppInfo
import com.xl.basic.coreutils.android.SharedPrefs
import com.xl.basic.coreutils.application.ApplicationContextHolder
import com.xl.basic.coreutils.concurrent.ThreadPools
import com.xl.basic.network.NetworkManager
import com.xl.basic.network.thunderserver.auth.AuthManager
import com.xl.basic.network.volley.NetworkClient
import com.xl.basic.push.PushTokenManager

/**
 * 应用初始化，用于在应用启动点调用，做应用初始化工作
 */
object AppInitializer {

    fun init(application: Application?) {
        // A null application turns the whole call into a no-op, so none of the later setup
        // happens.
        if (application == null) {
            return
        }

        AppLauncher.isMainProcess2()

        // The bridge is created only when absent, so a bridge set earlier is kept and becomes the
        // network info provider.
        if (AppLauncher.LifecycleHelper.sAppBridge == null) {
            AppLauncher.LifecycleHelper.sAppBridge = AppBridge()
        }
        val bridge = AppLauncher.LifecycleHelper.sAppBridge

        // 网络接口
        NetworkClient.queueHolder.context = application.applicationContext
        NetworkManager.instance.infoProvider = bridge
        // 请求token
        AuthManager.getInstance().readLocalToken()
        AuthManager.getInstance().requestToken(false, true)

        ReceiverManager.instance.registry.register(application.applicationContext)

        // crashReport
        // 启动一个线程，异步初始化
        ThreadPools.executor.execute(CrashReportInitializer)
        // 异步调用AppDatabaseHelper.getInstance().initDatabase()
        ThreadPools.executor.execute(DatabaseInitializer)
        // 启动时加载配置
        ConfigRoot.init.appConfig.loadOnStart()
        val pushManager = PushManager.InstanceHolder.INSTANCE
        pushManager.initListener()
        PushTokenManager.PushTokenManagerHolder.INSTANCE.setListener(PushSetupListener(pushManager))

        // check first start app
        val launchState = LaunchState.SingletonHolder.instance
        // Example: a stored launch_pref_count of 4 becomes 5 on launchState and is written back.
        // With nothing stored, the default of 0 gives a first count of 1.
        if (!launchState.checked) {
            val prefs = SharedPrefs.getInstance(ApplicationContextHolder.getGlobalContext())
            prefs.preferences.getInt("launch_version_code", 0)
            val versionCode = AppInfo.getVersionCode()
            launchState.launchCount = prefs.preferences.getInt("launch_pref_count", 0)
            launchState.launchCount++
            val launchCount = launchState.launchCount
            val editor = prefs.preferences.edit()
            editor.putInt("launch_pref_count", launchCount)
            editor.apply()
            val versionEditor = prefs.preferences.edit()
            versionEditor.putInt("launch_version_code", versionCode)
            versionEditor.apply()
            launchState.checked = true
        }
    }
}
