/*
 * Inflates a native banner layout, requests a Facebook native banner ad and fills that layout once
 * the ad arrives. Call inflateLayout first so adLayout, container and adChoicesContainer are set.
 * loadAd then creates a new NativeBannerAd whose FacebookNativeAdListener gets this holder. On a
 * successful load, that listener adds container to adLayout, puts in the ad choices view and calls
 * bindAdViews. destroyAd unregisters the ad's views and clears the reference, so a later loadAd
 * starts from a fresh ad.
 */
package com.alvotia.news.ad.facebook

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.alvotia.news.ad.R
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.FacebookAdEventListener
import com.xl.basic.coreutils.application.ApplicationContextHolder

class FacebookBannerHolder {
    var adLayout: NativeAdLayout? = null

    var container: LinearLayout? = null

    var adChoicesContainer: FrameLayout? = null

    var nativeBannerAd: NativeBannerAd? = null

    /**
     * Set to true by the listener on the first successful load, so container is added to adLayout
     * once even when later loads succeed again.
     */
    var containerAdded: Boolean = false

    var adPosition: AdPositionDesc? = null

    fun inflateLayout(adLayout: NativeAdLayout?, layoutId: Int): FacebookBannerHolder? {
        // A null layout returns null and leaves every field unchanged, so callers can chain with
        // ?. and skip loading.
        return if (adLayout == null) {
            null
        } else {
            this.adLayout = adLayout

            // attachToRoot is false, so the inflated view is not yet in adLayout; the listener
            // adds it only after an ad has loaded.
            this.container = LayoutInflater.from(adLayout.context).inflate(
                layoutId,
                this.adLayout, false
            ) as LinearLayout

            // Stays null when the inflated layout has no view with this id, and the listener's ?.
            // calls then skip the ad choices view.
            this.adChoicesContainer = container?.findViewById(R.id.ad_choices_container)
            this
        }
    }

    fun loadAd(adPositionDesc: AdPositionDesc, listener: FacebookAdEventListener?) {
        this.adPosition = adPositionDesc

        nativeBannerAd?.isAdInvalidated?.takeIf { it }?.run {
            "test only , mNativeBannerAd isAdInvalidated $this".toString()
        }

        // Each call replaces the current ad object. The listener ignores callbacks whose ad is not
        // this one, so an older request cannot fill the views.
        nativeBannerAd =
            NativeBannerAd(ApplicationContextHolder.getApplicationContext(), adPositionDesc.adUnitId)
        nativeBannerAd?.run {
            setAdListener(
                FacebookNativeAdListener(
                    this@FacebookBannerHolder,
                    listener,
                    adPositionDesc
                )
            )
        }
        nativeBannerAd?.run {
            // MediaCacheFlag.NONE asks the SDK not to precache media before reporting the load.
            loadAd(NativeAdBase.MediaCacheFlag.NONE)
        }

        "start loadAd , adUnitId is ${adPositionDesc.adUnitId}".toString()
    }

    fun bindAdViews(nativeBannerAd: NativeBannerAd, adView: View) {
        // The !! assertions throw NullPointerException if the bound layout lacks any of these five
        // ids.
        val adTitle = adView.findViewById<TextView>(R.id.native_ad_title)!!
        val adBody = adView.findViewById<TextView>(R.id.native_ad_social_context)!!
        val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)!!
        val adIcon = adView.findViewById<MediaView>(R.id.native_icon_view)!!
        val adCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)!!

        // Set the Text.
        adCallToAction.text = nativeBannerAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // between ads.
        adCallToAction.visibility =
            if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        adTitle.text = nativeBannerAd.advertiserName
        adBody.text = nativeBannerAd.adSocialContext

        // Register the clickable views.
        val clickableViews = ArrayList<View>()
        clickableViews.add(adCallToAction)
        clickableViews.add(adTitle)
        clickableViews.add(adBody)
        clickableViews.add(sponsoredLabel)
        clickableViews.add(adIcon)
        // adLayout is the ad view, adIcon is the icon media view, and only the listed views react
        // to clicks.
        nativeBannerAd.registerViewForInteraction(adLayout, adIcon, clickableViews)

        sponsoredLabel.setText(R.string.sponsored)
    }

    fun destroyAd() {
        "destroy nativeBannerAd , unitId is ${adPosition?.adUnitId}".toString()
        // Unregister before dropping the reference so the SDK releases the views it was tracking.
        nativeBannerAd?.unregisterView()
        nativeBannerAd = null
    }
}
