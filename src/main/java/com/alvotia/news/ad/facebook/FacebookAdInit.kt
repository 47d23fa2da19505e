/*
 * Starts the Audience Network SDK once. initialize2 does nothing if the SDK reports it is already
 * initialised; otherwise it runs init with a new instance of this class as the completion
 * listener.
 */
package com.alvotia.news.ad.facebook

import android.content.Context
import com.facebook.ads.AudienceNetworkAds

class FacebookAdInit : AudienceNetworkAds.InitListener {
    companion object {
        fun initialize2(context: Context) {
            if(!AudienceNetworkAds.isInitialized(context)) {
                AudienceNetworkAds.buildInitSettings(context)
                    .withInitListener(FacebookAdInit())
                    .initialize()
            }
        }
    }

    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        result.message
    }
}
