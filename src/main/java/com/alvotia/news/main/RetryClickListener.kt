/*
 * Retry button handler. With no network it only shows a toast. Otherwise it hides the failure
 * layout, shows the full-screen loader and asks MainActivity to register for tabs again.
 */
package com.alvotia.news.main

import android.view.View
import com.xl.basic.coreutils.net.NetworkUtils
import com.xl.basic.xlui.widget.toast.ToastUtils

class RetryClickListener(private val activity: MainActivity, empty: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!NetworkUtils.isNetworkAvailable(v.context)) {
            ToastUtils.showNoNetworkToast(v.context)
            return
        }

        val activity = activity

        activity.contentLayout?.visibility = View.GONE
        // show full screen loading view
        activity.loadingView?.visibility = View.VISIBLE
        MainActivity.reloadTabs(activity)
    }
}
