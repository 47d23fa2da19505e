/*
 * Facebook banner callbacks for FbBannerViewHolder: a load reports success, an error runs the base
 * handling first, and both clear the holder's bound flag so the next bind reloads.
 */
package com.alvotia.news.ad.viewholder

import com.xl.basic.coreutils.misc.CommonUtils

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener

class FbBannerAdListener(
    val holder: FbBannerViewHolder,
    adBean: AdPositionDesc,
    adPosition: AdPositionDesc
) : DefaultFacebookAdListener(adPosition) {

    override fun onAdLoaded(ad: Ad?) {
        CommonUtils.reportAdLoaded(adPosition)
        holder.bound = false
    }

    override fun onError(ad: Ad?, error: AdError?) {
        super.onError(ad, error)
        holder.bound = false
    }
}
