/*
 * Runnable wrapper that lets database initialization be queued on a thread pool.
 */
package com.alvotia.news.app.helper

import com.tordatec.common.database.AppDatabaseHelper

object DatabaseInitializer : Runnable {
    override fun run() {
        AppDatabaseHelper.getInstance().initDatabase()
    }
}
