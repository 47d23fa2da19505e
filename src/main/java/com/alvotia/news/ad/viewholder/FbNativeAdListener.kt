/*
 * Facebook native callbacks for ArticleAdViewHolder: on load it shows the Facebook container over
 * the Mintegral one and clears bound. On error, after the base reporting, it falls back to
 * Mintegral when channel002Enabled is on, and otherwise it hides the item.
 */
package com.alvotia.news.ad.viewholder

import android.view.View

import com.xl.basic.coreutils.misc.CommonUtils

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener

class FbNativeAdListener(
    val holder: ArticleAdViewHolder,
    val adBean: AdPositionDesc,
    adPosition: AdPositionDesc
) :
    DefaultFacebookAdListener(adPosition) {

    override fun onAdLoaded(ad: Ad?) {
        CommonUtils.reportAdLoaded(adPosition)
        holder.mtgContainer?.visibility = View.GONE
        holder.fbContainer?.visibility = View.VISIBLE
        holder.itemView.visibility = View.VISIBLE
        holder.bound = false
    }

    override fun onError(ad: Ad?, error: AdError?) {
        super.onError(ad, error)

        //这里进行Mintegral兜底策略
        if (AdConfig.helper.channel002Enabled) {
            val newAdPositionDesc = adBean.defaultAdPositionDesc
            if (null != newAdPositionDesc) {
                // loadMtgAd clears bound itself when it cannot load, and MtgNativeAdListener
                // clears it after its own result.
                holder.loadMtgAd(newAdPositionDesc)
            } else {
                // With no fallback description, only bound is cleared and the views keep their
                // current visibility.
                holder.bound = false
            }
        } else {
            holder.bound = false
            holder.hideViews()
        }
    }
}
