/*
 * Initializes the Mintegral SDK with a configuration map built from an app id and key, using the
 * context passed in.
 */
package com.alvotia.news.ad.mintegral

import android.content.Context
import com.mintegral.msdk.out.MIntegralSDKFactory

object MintegralSdkInitializer {
    fun initSdk(context: Context) {
        val sdk = MIntegralSDKFactory.getMIntegralSDK()
        val appId = "YOUR_MINTEGRAL_APP_ID"
        val appKey = "YOUR_MINTEGRAL_APP_KEY"

        val map = sdk.getMTGConfigurationMap(appId, appKey)
        sdk.init(map, context)
    }
}
