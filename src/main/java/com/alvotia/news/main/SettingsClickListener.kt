/*
 * Opens the settings screen from MainActivity when the settings view is tapped.
 */
package com.alvotia.news.main

import android.view.View
import com.alvotia.news.settings.SettingsActivity

class SettingsClickListener(private val activity: MainActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        SettingsActivity.startSettings(activity)
    }
}
