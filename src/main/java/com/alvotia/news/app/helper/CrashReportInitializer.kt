package com.alvotia.news.app.helper

import android.text.TextUtils
import com.crashlytics.android.Crashlytics
import com.tencent.bugly.crashreport.CrashReport
import com.xl.basic.coreutils.application.ApplicationContextHolder
import com.xl.basic.report.ReportConfig
import io.fabric.sdk.android.Fabric

object CrashReportInitializer : Runnable {
    override fun run() {
        val context = ApplicationContextHolder.getGlobalContext()
        // A Bugly failure is caught and logged, so the Crashlytics setup below still runs. With no
        // Bugly app id in the settings, Bugly is not started.
        if (!TextUtils.isEmpty(ReportConfig.buglyAppId)) try {
            // init bugly
            var strategy = CrashReport.UserStrategy(context)
            strategy.setAppChannel(ReportConfig.getChannelId())
            CrashReport.initCrashReport(context, ReportConfig.buglyAppId, false, strategy)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // init crashlytics
        var builder = Fabric.Builder(context)
        builder.debuggable(false)
        builder.kits(Crashlytics())
        Fabric.with(builder.build())
        Crashlytics.setString("ChannelId", ReportConfig.getChannelId())
        Crashlytics.setString("ChannelName", ReportConfig.getChannelName())
    }
}
