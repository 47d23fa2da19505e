package com.alvotia.news.ad.facebook.listener

import androidx.transition.N
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.alvotia.news.ad.bean.AdPositionDesc

/**
 * adPosition may be null, and every handler passes it on as is.
 */
open class DefaultFacebookAdListener(val adPosition: AdPositionDesc?) :
    com.alvotia.news.ad.facebook.listener.FacebookAdEventListener {
    override fun onAdLoaded(ad: Ad?) {
        N.d(adPosition)
    }

    fun recordImpression(ad: Ad?) {
        // Stamps each logged impression with wall-clock milliseconds.
        adPosition?.lastLoadTime = System.currentTimeMillis()
        N.e(adPosition)
    }

    override fun onError(ad: Ad?, error: AdError?) {
        N.a(adPosition, error?.errorCode, error?.errorMessage)
        N.a(adPosition, error?.errorMessage)
    }
}
