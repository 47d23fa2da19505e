/*
 * Click listener that routes any click on its view to the activity's back handling.
 */
package com.xl.alvotia.module.feeds.details.video

import android.view.View

class FeedsVideoDetailsBackListener(private val activity: FeedsVideoDetailsActivity) : View.OnClickListener {

    override fun onClick(p0: View) {
        activity.onBackPressed()
    }
}
