/*
 * Click listener for the nav back view that calls the play activity's onBackPressed.
 */
package com.xl.alvotia.module.feeds.details.video

import android.view.View

class PlayBackClickListener(private val activity: FeedsVideoPlayActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
