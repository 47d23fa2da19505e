/*
 * Mintegral native callbacks for ArticleAdViewHolder: on load it swaps the visibility to the
 * Mintegral container and clears bound. On error, the superclass reports the failure first, then
 * the holder clears bound and hides itself.
 */
package com.alvotia.news.ad.viewholder

import android.view.View

import com.xl.basic.coreutils.misc.CommonUtils

import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.mintegral.listener.MintegralAdListener

/**
 * 文章详情页的广告view holder的Mintegral原生广告回调监听
 */

class MtgNativeAdListener(
    val holder: ArticleAdViewHolder,
    adBean: AdPositionDesc,
    adPosition: AdPositionDesc
) :
    MintegralAdListener(adPosition) {
    override fun onAdLoaded() {
        // adBean here is the superclass property, which holds the adPosition argument.
        CommonUtils.reportAdLoaded(adBean)
        holder.fbContainer?.visibility = View.GONE
        holder.mtgContainer?.visibility = View.VISIBLE
        holder.itemView.visibility = View.VISIBLE
        holder.bound = false
    }

    override fun onError(message: String) {
        super.onError(message)
        holder.bound = false
        holder.hideViews()
        val msg = "nativeMtgCallback onError , because $message"

    }
}
