/*
 * When offline, shows a no-network toast and leaves the error view as it is; otherwise hides the
 * error stub, shows the loading view and calls the activity's loadData again.
 */
package com.xl.alvotia.module.feeds.details.article

import android.view.View
import com.xl.basic.coreutils.net.NetworkUtils
import com.xl.basic.xlui.widget.toast.ToastUtils

class RetryClickListener(private val activity: FeedsArticleDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showNoNetworkToast(activity)
            return
        }
        this.activity.errorViewStub!!.visibility = View.GONE
        this.activity.loadingView?.visibility = View.VISIBLE
        this.activity.loadData()
    }
}
