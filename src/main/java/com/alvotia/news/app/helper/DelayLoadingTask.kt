/*
 * Main-thread callback that runs a helper's deferred load when posted.
 */
package com.alvotia.news.app.helper

class DelayLoadingTask(private val helper: DelayLoadingHelper) : Runnable {
    override fun run() {
        DelayLoadingHelper.runLoad(helper)
    }
}
