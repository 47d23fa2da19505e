/*
 * Holds the on/off state of each ad channel and starts the two ad SDKs. setConfig reads a JSON
 * array of objects with channel_id and status, and stores every status in channelStatus. It also
 * mirrors channels "002" and "011" into boolean flags, where any nonzero status means enabled.
 * Both channels start enabled, so they stay on until a config sets them to 0. initMintegral and
 * initFacebook are separate entry points that do not depend on each other.
 */
package com.alvotia.news.ad

import android.content.Context
import android.util.Log
import com.facebook.ads.AudienceNetworkAds
import com.alvotia.news.ad.facebook.FacebookAdInit
import com.alvotia.news.ad.mintegral.MintegralSdkInitializer
import org.json.JSONArray

class AdConfig {
    companion object ConfigHelper {

        /**
         * Lets callers write AdConfig.helper, from Java and Kotlin alike.
         */
        @JvmField
        val helper: ConfigHelper = this

        /**
         * Both known channels start at status 1. Entries for channel ids outside "002" and "011"
         * are stored here but change no flag.
         */
        var channelStatus = mutableMapOf<String, Int>(
            "011" to 1,
            "002" to 1
        )

        var channel011Enabled = true

        var channel002Enabled = true

        /**
         * Null or empty input returns early and leaves all state unchanged, and items that are not
         * JSON objects are skipped. Example: [{"channel_id":"002","status":0}] sets
         * channelStatus["002"] to 0 and channel002Enabled to false. A missing status reads as 0
         * through optInt, so it also disables the channel.
         */
        fun setConfig(array: JSONArray?) {
            if(array==null || array.length()==0) return

            val len = array.length()

            for(i in 0 until len) {
                val obj = array.optJSONObject(i)

                if(obj!=null) {
                    val channelId = obj.optString("channel_id")
                    val status = obj.optInt("status")

                    if(channelId==null) Log.d("AD|Config", "setConfig , get null channelId")
                    else {
                        channelStatus[channelId]=status

                        when(channelId) {
                            "002" -> {
                                channel002Enabled = status!=0
                            }

                            "011" -> {
                                channel011Enabled = status!=0
                            }
                        }
                    }
                }
            }

            "setConfig -> $channelStatus"
        }

        fun initMintegral(context: Context) {
            MintegralSdkInitializer.initSdk(context)
        }

        fun initFacebook(context: Context) {
            // Returns early inside the SDK's separate ad process, so initialisation runs only in
            // the app's own process.
            if(AudienceNetworkAds.isInAdsProcess(context)) return

            FacebookAdInit.initialize2(context)
        }
    }
}
