/*
 * Receives the Mintegral load result for an AdViewHolder. On success it reports the load, shows
 * the Mintegral container in place of the Facebook one, marks the ad shown and clears the binding
 * guard. On error it clears the guard and hides every ad view.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder

import android.view.View
import com.xl.basic.coreutils.misc.CommonUtils
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.mintegral.listener.MintegralAdListener

/**
 * Mintegral native ad load listener with hide-on-error fallback.
 */
internal class MintegralAdLoadListener(
    private val viewHolder: AdViewHolder,
    adInfo: AdPositionDesc,
    adPosition: AdPositionDesc
) : MintegralAdListener(adPosition) {

    override fun onAdLoaded() {
        CommonUtils.reportAdLoaded(adBean)
        this.viewHolder.fbAdContainer.visibility = View.GONE
        this.viewHolder.nativeAdRoot.visibility = View.VISIBLE
        this.viewHolder.advertBg.visibility = View.VISIBLE
        this.viewHolder.mtgAdContainer.visibility = View.VISIBLE
        AdViewHolder.notifyAdShown(this.viewHolder)
        AdViewHolder.resetBinding(this.viewHolder)
    }

    override fun onError(message: String) {
        // The base handler runs first; isBinding is then cleared so that a later bind can start a
        // new request before the views are hidden.
        super.onError(message)
        AdViewHolder.resetBinding(this.viewHolder)
        AdViewHolder.hideAdsOnFailure(this.viewHolder)
    }
}
