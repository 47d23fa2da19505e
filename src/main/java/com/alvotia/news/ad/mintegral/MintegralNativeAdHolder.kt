/*
 * Binds a Mintegral native ad to a view layout that has an icon, a description and a
 * call-to-action. Call bindViews first so the views exist. loadAd then creates an MtgNativeHandler
 * for the ad unit and wires a MintegralNativeListener back to this holder. When campaigns arrive,
 * the listener calls bindCampaign, which fills the views from the first campaign and registers
 * rootView with the handler.
 */
package com.alvotia.news.ad.mintegral

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alvotia.news.ad.R
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.mintegral.listener.MintegralAdListener
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.MtgNativeHandler
import com.mintegral.msdk.out.NativeListener
import com.xl.basic.coreutils.application.ApplicationContextHolder

open class MintegralNativeAdHolder() {

    var rootView: ConstraintLayout? = null

    private var iconView: ImageView? = null

    private var descriptionView: TextView? = null

    private var ctaView: TextView? = null

    var nativeHandler: MtgNativeHandler? = null

    private lateinit var mCampaign: Campaign

    var adPosition: AdPositionDesc? = null

    fun bindViews(mtgRootView: ConstraintLayout): MintegralNativeAdHolder {
        this.rootView = mtgRootView
        // The casts throw if an id is missing or names a view of another type.
        this.iconView = mtgRootView.findViewById<View>(R.id.mintegral_feeds_image) as ImageView
        this.ctaView = mtgRootView.findViewById<View>(R.id.mintegral_feeds_tv_cta) as TextView
        this.descriptionView = mtgRootView.findViewById<View>(R.id.mintegral_feeds_app_desc) as TextView
        return this
    }

    fun loadAd(adPositionDesc: AdPositionDesc, listener: MintegralAdListener?) {
        adPosition = adPositionDesc

        // Native properties come from the ad unit id, so each position gets its own handler
        // configuration.
        val properties = MtgNativeHandler.getNativeProperties(adPositionDesc.adUnitId)
        nativeHandler =
            MtgNativeHandler(properties, ApplicationContextHolder.getApplicationContext())

        nativeHandler?.addTemplate(NativeListener.Template(2, 1))

        // The listener holds this holder, so a successful load ends in bindCampaign on the same
        // instance.
        nativeHandler?.setAdListener(MintegralNativeListener(this, listener))

        // load ad
        nativeHandler?.load()

        "start load native ad , positionId is ${adPositionDesc.adPositionId}".toString()
    }

    fun bindCampaign(data: List<Campaign>?) {
        // A null or empty list leaves the views as they were and mCampaign not yet set.
        if (!data.isNullOrEmpty()) {
            // Only the first campaign is shown; with three campaigns, index 0 is bound and the
            // other two are ignored.
            mCampaign = data[0]

            // The image loads only when the campaign has a URL and bindViews has set iconView.
            if (mCampaign.getImageUrl() != null && iconView != null) {
                Glide.with(ApplicationContextHolder.getApplicationContext()).load(mCampaign.getImageUrl())
                    .into(iconView!!)
            }
            descriptionView?.text = mCampaign.getAppDesc().toString()
            ctaView?.text = mCampaign.getAdCall()

            // Registering rootView lets the handler track clicks and impressions for this
            // campaign. If bindViews never ran, rootView is null.
            nativeHandler?.registerView(rootView, mCampaign)
        }
    }
}
