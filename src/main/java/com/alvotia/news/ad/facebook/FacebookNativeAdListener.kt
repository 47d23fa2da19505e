/*
 * Receives Facebook native ad callbacks for one FacebookBannerHolder request and turns them into
 * view updates and reports. onAdLoaded and onError pass to the optional FacebookAdEventListener
 * first. On load, the holder's views are filled only when the loaded ad is the holder's current
 * one. Click and impression callbacks cast the listener to DefaultFacebookAdListener, which is a
 * precondition for those paths.
 */
package com.alvotia.news.ad.facebook

import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.alvotia.news.ad.facebook.listener.FacebookAdEventListener
import com.xl.basic.coreutils.application.ApplicationContextHolder

class FacebookNativeAdListener(
    private val holder: FacebookBannerHolder,
    private val listener: FacebookAdEventListener?,
    private val adPosition: AdPositionDesc
) : com.facebook.ads.NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        listener?.onAdLoaded(ad)

        // The identity check drops loads from an ad that a later loadAd call has already replaced.
        if (holder.nativeBannerAd != null && holder.nativeBannerAd === ad) {
            "onAdLoaded , adUnitId is ${adPosition.adUnitId}".toString()
            if (!holder.containerAdded) {
                holder.containerAdded = true
                holder.adLayout?.addView(holder.container)
            }

            // Unregister last ad
            holder.nativeBannerAd!!.unregisterView()

            // Setup the Ad choices view
            val adChoicesView =
                AdOptionsView(
                    ApplicationContextHolder.getApplicationContext(),
                    holder.nativeBannerAd,
                    holder.adLayout,
                    AdOptionsView.Orientation.HORIZONTAL, 20
                )
            // Clearing first keeps only one ad choices view when the same holder loads again.
            holder.adChoicesContainer?.removeAllViews()
            holder.adChoicesContainer?.addView(adChoicesView)

            // Create native UI using the ad metadata.
            holder.bindAdViews(holder.nativeBannerAd!!, holder.container!!)
        }
    }

    override fun onError(ad: Ad?, error: AdError?) {
        listener?.onError(ad, error)

        "onError , errorCode is ${error?.errorCode} , errorMsg is ${error?.errorMessage}".toString()
    }

    override fun onAdClicked(ad: Ad?) {
        listener?.run {
            // Any listener that is not a DefaultFacebookAdListener throws ClassCastException here;
            // a null listener skips reporting.
            CommonUtils.reportAdClick((this as DefaultFacebookAdListener).adPosition)
        }
    }

    override fun onLoggingImpression(ad: Ad?) {
        listener?.run {
            (this as DefaultFacebookAdListener).recordImpression(ad)
        }
    }

    override fun onMediaDownloaded(ad: Ad?) {
        listener?.run {
            this as DefaultFacebookAdListener
        }
    }
}
