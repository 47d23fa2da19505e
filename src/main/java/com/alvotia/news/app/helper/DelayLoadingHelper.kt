/*
 * Schedules deferred startup work. loadDelayed posts a DelayLoadingTask to the main handler 2000
 * ms later, and that task calls runLoad, which queues SecurityProviderUpdater on the thread pool.
 * The shared instance is built lazily and synchronized, through DelayLoadingHelperFactory.
 */
package com.alvotia.news.app.helper

import com.xl.basic.coreutils.concurrent.ThreadPools

/**
 * 手机启动，页面加载完成后一段时间需要执行的逻辑
 */
class DelayLoadingHelper {

    companion object {
        val instance: DelayLoadingHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED, DelayLoadingHelperFactory)

        fun runLoad(helper: DelayLoadingHelper) {
            helper.updateSecurityProvider()
        }
    }

    fun loadDelayed() {
        val loadTask = DelayLoadingTask(this)
        // 延迟2秒，调用
        ThreadPools.mainHandler.postDelayed(loadTask, 2000)
    }

    /**
     * 在线程池中更新security provider
     */
    private fun updateSecurityProvider() {
        ThreadPools.executor.execute(SecurityProviderUpdater)
    }
}
