/*
 * Routes a click on its view to the article activity's back handling.
 */
package com.xl.alvotia.module.feeds.details.article

import android.view.View

class BackClickListener(val activity: FeedsArticleDetailsActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
