/*
 * Turns Mintegral native ad callbacks into view updates on a MintegralNativeAdHolder and into
 * reports through the optional MintegralAdListener. When a load succeeds, the root view becomes
 * visible and the campaigns are bound. Load errors pass on the message, and clicks and impressions
 * are reported with the listener's adBean.
 */
package com.alvotia.news.ad.mintegral

import android.view.View
import com.xl.basic.coreutils.misc.CommonUtils
import com.alvotia.news.ad.mintegral.listener.MintegralAdListener
import com.mintegral.msdk.out.Campaign
import com.mintegral.msdk.out.Frame
import com.mintegral.msdk.out.NativeListener

class MintegralNativeListener(
    private val holder: MintegralNativeAdHolder,
    private val listener: MintegralAdListener?
) : NativeListener.NativeAdListener {

    override fun onAdLoaded(campaigns: List<Campaign>, adType: Int) {
        // The root is made visible before the caller is notified and before the views are filled.
        holder.rootView?.visibility = View.VISIBLE

        listener?.onAdLoaded()

        // An empty campaign list still leaves the root visible, because bindCampaign then binds
        // nothing.
        holder.bindCampaign(campaigns)
    }

    override fun onAdFramesLoaded(list: List<Frame>) {
    }

    override fun onAdLoadError(message: String) {
        "onAdLoadError : $message".toString()

        listener?.onError(message)
    }

    override fun onAdClick(campaign: Campaign) {
        listener?.run {
            CommonUtils.reportAdClick(adBean)
        }
    }

    override fun onLoggingImpression(adType: Int) {
        listener?.run {
            // loadTime is stamped when the impression is logged, then the show is reported.
            adBean?.loadTime = System.currentTimeMillis()
            CommonUtils.reportAdShow(adBean)
        }
    }

}
