/*
 * Default FacebookAdEventListener that reports load, show and failure events for its ad position
 * through CommonUtils; any of these calls accepts a null position.
 */
package com.alvotia.news.ad.facebook.listener

import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.alvotia.news.ad.bean.AdPositionDesc

open class DefaultFacebookAdListener(val adPosition: AdPositionDesc?) :
    com.alvotia.news.ad.facebook.listener.FacebookAdEventListener {
    override fun onAdLoaded(ad: Ad?) {
        CommonUtils.reportAdLoaded(adPosition)
    }

    fun recordImpression(ad: Ad?) {
        // The position's lastLoadTime is stamped when the impression is logged, not when the load
        // finished.
        adPosition?.lastLoadTime = System.currentTimeMillis()
        CommonUtils.reportAdShow(adPosition)
    }

    override fun onError(ad: Ad?, error: AdError?) {
        // A failure produces two reports, a load failure with code and message, then an error with
        // the message alone.
        CommonUtils.reportAdLoadFail(adPosition, error?.errorCode, error?.errorMessage)
        CommonUtils.reportAdError(adPosition, error?.errorMessage)
    }
}
