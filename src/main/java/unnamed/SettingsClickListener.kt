/*
 * Each clickable item gets its own instance with a fixed index, and onClick switches on that index
 * rather than on the clicked view, so one class serves all five targets. Every target uses the
 * settings activity as its context and passes "settings" as the source tag. An index outside 0 to
 * 4 does nothing.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.alvotia.news.R
import com.alvotia.news.settings.AboutActivity
import com.alvotia.news.settings.SettingsActivity
import com.alvotia.news.settings.misc.feedback.FeedbackChatListActivity
import com.xl.basic.appcustom.AppCustomConfig
import com.xl.basic.module.web.custom.CustomWebViewActivity

/**
 * Clicks on the settings page, keyed by index: 0 is the title bar's back, 1 to 4 are the rows
 * About, Feedback, Privacy policy and Terms. The two policy pages open in the custom web page.
 */
class SettingsClickListener(private val index: Int, private val activity: SettingsActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> activity.finish()
            1 -> activity.startActivity(Intent(activity, AboutActivity::class.java))
            2 -> FeedbackChatListActivity.launch(activity, "settings")
            // The policy URLs append a fixed path to AppCustomConfig.baseUrl, so they follow the
            // configured base; the page titles come from string resources.
            3 -> CustomWebViewActivity.start(
                activity, AppCustomConfig.baseUrl + "/pages/privacy.html",
                activity.getString(R.string.settings_privacy_policy), "settings",
                CustomWebViewActivity::class.java
            )
            4 -> CustomWebViewActivity.start(
                activity, AppCustomConfig.baseUrl + "/pages/terms.html",
                activity.getString(R.string.settings_privacy_terms), "settings",
                CustomWebViewActivity::class.java
            )
        }
    }
}
