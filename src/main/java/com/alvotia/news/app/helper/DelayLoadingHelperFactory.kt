/*
 * Supplies a new DelayLoadingHelper to the lazy shared instance.
 */
package com.alvotia.news.app.helper

object DelayLoadingHelperFactory : () -> DelayLoadingHelper {
    override fun invoke(): DelayLoadingHelper {
        return DelayLoadingHelper()
    }
}
