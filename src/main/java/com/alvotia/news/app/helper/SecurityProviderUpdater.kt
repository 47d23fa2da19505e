/*
 * Background job that asks Google Play services to install or update the security provider. It
 * does this only when AppLauncher.isMainProcess2() returns true. Repairable or unavailable Play
 * services errors are printed and swallowed, so the job ends quietly on devices without them.
 */
package com.alvotia.news.app.helper

import com.alvotia.news.app.AppLauncher
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.xl.basic.coreutils.application.ApplicationContextHolder

object SecurityProviderUpdater : Runnable {
    override fun run() {
        if (!AppLauncher.isMainProcess2()) {
            return
        }

        try {
            ProviderInstaller.installIfNeeded(ApplicationContextHolder.getGlobalContext()) // 更新
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }
    }

}
