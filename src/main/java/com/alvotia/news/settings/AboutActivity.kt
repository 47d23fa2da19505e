/*
 * Shows the about page and hides a device-information dialog behind a double tap on a hidden view.
 * onCreate builds a GestureDetector fed by DoubleTapListener and routes every touch on the hidden
 * view through GestureTouchListener, which forwards each event to that detector. A double tap then
 * calls showDeviceInfoDialog, which joins identifiers, build values and the stored push token into
 * one string and shows it with OK and Copy buttons. Copy goes through CopyClickListener to
 * reportEvent, which hands the text to CommonUtils.copyToClipboard.
 */
package com.alvotia.news.settings

import android.app.AlertDialog
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.xl.basic.coreutils.misc.CommonUtils
import com.alvotia.news.R
import com.alvotia.news.push.PushManager
import com.xl.basic.appcustom.AppCustomConfig
import com.xl.basic.appcustom.AppInfo
import com.xl.basic.coreutils.application.ApplicationContextHolder
import com.xl.basic.xlui.widget.NavigationTitleBar

class AboutActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate sets it; GestureTouchListener skips the event while it is null.
     */
    var gestureDetector: GestureDetector? = null

    fun showDeviceInfoDialog() {
        val deviceInfo = StringBuilder()
        deviceInfo.apply {
            append("\r\nHubbleDeviceGUID: ")
            append(AppInfo.getHubbleDeviceId(this@AboutActivity))
            append("\r\nIMEI: ")
            append(AppInfo.getImei(this@AboutActivity))
            append("\r\nWifiMac: ")
            // The nullable cast lets a missing Wi-Fi service leave the MAC line empty instead of
            // throwing.
            val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager?
            var wifiMac: String? = ""
            if (wifiManager != null) {
                // Any exception here is printed and leaves wifiMac at its empty default.
                try {
                    val connectionInfo: WifiInfo? = wifiManager.connectionInfo
                    if (connectionInfo != null) {
                        val mac = connectionInfo.macAddress
                        // A blank MAC becomes an empty string; any other value is trimmed of
                        // surrounding whitespace.
                        wifiMac = if (!TextUtils.isEmpty(mac)) mac.trim() else ""
                    } else {
                        wifiMac = ""
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            append(wifiMac)
            append("\r\nChannel: ")
            append(AppInfo.getChannelId())
            append("\r\nProductId: ")
            append(AppCustomConfig.productId)
            append("\r\nPackageName: ")
            append(ApplicationContextHolder.getContext().packageName)
            append("\r\nVersionCode: ")
            append(10200)
            append(" (")
            append("release")
            append(")")
            append("\r\nCommitId: ")
            append("4dfbff2")
            append("\r\nFlavor: ")
            append("stableBase")
            append("\r\nPushToken: ")
            // Falls back to an empty string when no token is stored under key_fcm_token.
            append(PushManager.InstanceHolder.INSTANCE.pushService.storage.preferences.prefs.getString("key_fcm_token", ""))
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle("ApplicationInformation")
        builder.setMessage(deviceInfo.toString())
        builder.setPositiveButton("  OK  ", DismissListener)
        // The Copy button gets this same StringBuilder, so it copies exactly the text shown in the
        // message.
        builder.setNegativeButton(" Copy ", CopyClickListener(this, deviceInfo))
        try {
            builder.create().show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        val navigationTitleBar: NavigationTitleBar = findViewById(R.id.nav_title_bar)!!
        navigationTitleBar.setOnBackClick(BackClickListener(this))
        navigationTitleBar.setTitle(title)
        gestureDetector =
            GestureDetector(this, DoubleTapListener(this))
        // The hidden view shows the device info dialog on double tap
        findViewById<View>(R.id.view_hidden)!!.setOnTouchListener(GestureTouchListener(this))
    }

    /**
     * Passes the text and label straight to CommonUtils.copyToClipboard; CopyClickListener
     * supplies the application context and the label.
     */
    fun reportEvent(
        context: Context,
        deviceInfo: String,
        eventValue: String
    ) {
        CommonUtils.copyToClipboard(
            context,
            deviceInfo,
            eventValue
        )
    }
}
