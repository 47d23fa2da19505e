/*
 * Routes native-ad callbacks for one FacebookNativeAd holder. Clicks become click reports,
 * impressions are recorded on the caller's listener, and loads and errors are forwarded to it. On
 * load it lays the ad into the holder's views, but only if the loaded ad is still the holder's
 * current nativeAd and a layout is bound.
 */
package com.alvotia.news.ad.facebook

import android.view.View
import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdListener
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.alvotia.news.ad.facebook.listener.FacebookAdEventListener
import com.xl.basic.coreutils.application.ApplicationContextHolder

class NativeAdEventListener(
    val holder: FacebookNativeAd,
    val listener: FacebookAdEventListener?,
    val adPositionDesc: AdPositionDesc
) : NativeAdListener {
    override fun onAdClicked(ad: Ad?) {
        listener?.run {
            CommonUtils.reportAdClick((this as DefaultFacebookAdListener).adPosition)
        }
    }

    /**
     * The layout is made visible and the caller notified before the checks below, so both happen
     * even for a replaced ad or an unbound layout.
     */
    override fun onAdLoaded(ad: Ad?) {
        holder.adLayout?.visibility = View.VISIBLE

        listener?.onAdLoaded(ad)

        // The identity check drops callbacks from an ad that a later loadAd call has replaced.
        if (holder.nativeAd == null || holder.nativeAd !== ad || holder.adLayout==null) return

        "onAdLoaded , adUnitId is ${adPositionDesc.adUnitId}"
        // Clears any earlier registration before bindViews registers the views again.
        holder.nativeAd!!.unregisterView()

        holder.titleView?.setText("")

        // A fresh options view replaces whatever the container held.
        if (holder.choicesContainer != null) {
            holder.adOptionsView = AdOptionsView(
                ApplicationContextHolder.getApplicationContext(),
                holder.nativeAd,
                holder.adLayout
            )
            holder.choicesContainer?.removeAllViews()
            holder.choicesContainer?.addView(holder.adOptionsView, 0)
        }

        holder.bindViews(holder.nativeAd!!, holder.adLayout!!, listener)
    }

    override fun onError(ad: Ad?, error: AdError?) {
        listener?.onError(ad, error)

        "onError , errorCode is ${error?.errorCode} , errorMsg is ${error?.errorMessage}"
    }

    override fun onLoggingImpression(ad: Ad?) {
        ((listener?:return) as DefaultFacebookAdListener).recordImpression(ad)
    }


    override fun onMediaDownloaded(ad: Ad?) {
        listener?.run {
            this as DefaultFacebookAdListener

        }
    }
}
