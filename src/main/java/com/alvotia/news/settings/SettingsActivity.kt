/*
 * Opens the settings screen and wires its title bar and four item views to SettingsClickListener
 * instances. startSettings reports a set_click event through CommonUtils.reportSettingClick before
 * launching this activity with an explicit intent. In onCreate the back button gets index 0 and
 * sv_item_1 through sv_item_4 get 1 to 4, so a single listener type tells the clicks apart by that
 * number.
 */
package com.alvotia.news.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.xl.basic.coreutils.misc.CommonUtils
import com.alvotia.news.R
import com.xl.basic.xlui.widget.NavigationTitleBar
import unnamed.SettingsClickListener

class SettingsActivity : AppCompatActivity() {
    companion object {

        @JvmStatic
        fun startSettings(context: Context) {
            CommonUtils.reportSettingClick("set_click")
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val navigationTitleBar: NavigationTitleBar = findViewById(R.id.nav_title_bar)!!
        navigationTitleBar.setOnBackClick(SettingsClickListener(0, this))
        navigationTitleBar.setTitle(title)
        // The ?. calls skip an item absent from the layout instead of throwing.
        findViewById<View>(R.id.sv_item_1)
            ?.setOnClickListener(
                SettingsClickListener(
                    1,
                    this
                )
            )
        findViewById<View>(R.id.sv_item_2)
            ?.setOnClickListener(
                SettingsClickListener(
                    2,
                    this
                )
            )
        findViewById<View>(R.id.sv_item_3)
            ?.setOnClickListener(
                SettingsClickListener(
                    3,
                    this
                )
            )
        findViewById<View>(R.id.sv_item_4)
            ?.setOnClickListener(
                SettingsClickListener(
                    4,
                    this
                )
            )
    }
}
