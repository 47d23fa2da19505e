/*
 * Holds one Audience Network native ad and the views it is shown in. Callers bind a
 * NativeAdLayout, then call loadAd. When the ad loads, NativeAdEventListener unregisters old
 * views, fills the choices container and calls bindViews with the stored layout. If no layout is
 * bound by then, nothing is drawn. destroy drops the view references and releases the media view
 * and the ad.
 */
package com.alvotia.news.ad.facebook

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.alvotia.news.ad.R
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.FacebookAdEventListener
import com.xl.basic.coreutils.application.ApplicationContextHolder

open class FacebookNativeAd {

    var nativeAd: NativeAd? = null

    var adLayout: NativeAdLayout? = null
    var choicesContainer: LinearLayout? = null
    var adOptionsView: AdOptionsView? = null

    var mediaView: MediaView? = null

    var titleView: TextView? =null

    var adPositionDesc: AdPositionDesc? = null

    /**
     * A null layout returns null and changes nothing. Otherwise the layout is stored, the choices
     * container is looked up inside it, and this is returned so calls can be chained.
     */
    fun bindLayout(layout: NativeAdLayout?) : FacebookNativeAd?{
        if(layout==null) return null

        adLayout = layout
        choicesContainer = adLayout?.findViewById(R.id.ad_choices_container)

        return this
    }

    /**
     * Builds the ad from the application context and the slot's adUnitId. The wrapper listener
     * keeps this holder, so the load callback can check that the loaded ad is still the current
     * nativeAd.
     */
    fun loadAd(adPositionDesc: AdPositionDesc, listener: FacebookAdEventListener?) {
        this.adPositionDesc = adPositionDesc

        nativeAd = NativeAd(ApplicationContextHolder.getApplicationContext(), adPositionDesc.adUnitId)
        nativeAd?.setAdListener(NativeAdEventListener(this, listener, adPositionDesc))

        nativeAd?.loadAd()
        "start loadAd , adUnitId is ${adPositionDesc.adUnitId}"
    }

    /**
     * Fills the layout's child views from the loaded ad and registers them for clicks. Each lookup
     * except the media view uses !!, and the media view is forced non-null when it is added. The
     * passed view must therefore contain all of these views, or this throws.
     */
    fun bindViews(ad: NativeAd, view: View, listener: FacebookAdEventListener?) {
        val iconView = view.findViewById<MediaView>(R.id.native_ad_icon)!!
        val titleView = view.findViewById<TextView>(R.id.native_ad_title)!!
        val bodyView = view.findViewById<TextView>(R.id.native_ad_body)!!
        val sponsoredLabelView = view.findViewById<TextView>(R.id.native_ad_sponsored_label)!!
        val socialContextView = view.findViewById<TextView>(R.id.native_ad_social_context)!!
        val adCallToActionView = view.findViewById<Button>(R.id.native_ad_call_to_action)!!
        mediaView = view.findViewById<MediaView>(R.id.native_ad_media)

        // Entering fullscreen on the media view is reported as an ad click through
        // FbFullscreenListener.
        mediaView?.setListener(FbFullscreenListener(listener, ad, "AD|FB|Native"))

        socialContextView.text = ad.adSocialContext
        adCallToActionView.text = ad.adCallToAction
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        adCallToActionView.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        titleView.text = ad.advertiserName
        bodyView.text = ad.adBodyText
        sponsoredLabelView.setText(R.string.sponsored)

        val clickableViews = ArrayList<View>()
        clickableViews.add(iconView)
        clickableViews.add(mediaView!!)
        clickableViews.add(adCallToActionView)
        clickableViews.add(titleView)
        clickableViews.add(bodyView)
        clickableViews.add(sponsoredLabelView)
        clickableViews.add(socialContextView)
        // Hands the SDK the seven clickable views, with the media view and icon view also passed
        // in their own roles.
        ad.registerViewForInteraction(adLayout, mediaView, iconView, clickableViews)

        // Tags each view with its native component role; the media view and sponsored label get no
        // tag.
        NativeAdBase.NativeComponentTag.tagView(iconView, NativeAdBase.NativeComponentTag.AD_ICON)
        NativeAdBase.NativeComponentTag.tagView(titleView, NativeAdBase.NativeComponentTag.AD_TITLE)
        NativeAdBase.NativeComponentTag.tagView(bodyView, NativeAdBase.NativeComponentTag.AD_BODY)
        NativeAdBase.NativeComponentTag.tagView(socialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT)
        NativeAdBase.NativeComponentTag.tagView(adCallToActionView, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION)
    }

    /**
     * Drops the view references first, then destroys the media view and unregisters and destroys
     * the ad. nativeAd and adPositionDesc are not cleared.
     */
    fun destroy() {
        "destroy nativeAd , unitId is ${adPositionDesc?.adUnitId}"

        choicesContainer = null
        adLayout = null
        adOptionsView = null
        titleView = null

        mediaView?.destroy()

        nativeAd?.unregisterView()
        nativeAd?.destroy()
    }
}
