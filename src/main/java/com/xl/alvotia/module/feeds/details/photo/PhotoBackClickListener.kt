/*
 * Routes a click on its view to the photo activity's back handling.
 */
package com.xl.alvotia.module.feeds.details.photo

import android.view.View

class PhotoBackClickListener(val activity: FeedsPhotoDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
