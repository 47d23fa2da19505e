/*
 * Forwards a click on the title bar's back button to the AboutActivity's onBackPressed.
 */
package com.alvotia.news.settings

import android.view.View

class BackClickListener(val activity: AboutActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
