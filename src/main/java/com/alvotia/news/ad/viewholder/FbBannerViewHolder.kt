/*
 * Shows a Facebook native banner in a list item and loads it at most once while bound stays true.
 * bind needs channel011Enabled, a non-null AdPositionDesc and channel id "011". It then inflates a
 * layout into the banner container, starts the load with FbBannerAdListener and reports the
 * request. That listener clears bound after a load or an error so a later bind reloads, and
 * recycling destroys the banner.
 */
package com.alvotia.news.ad.viewholder

import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.xl.basic.coreutils.misc.CommonUtils

import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.R
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.FacebookBannerHolder
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder

/**
 * facebook 的banner广告
 */
class FbBannerViewHolder(itemView: View, private val viewType: Int) :
    BaseViewHolder<KeyValueHolder>(itemView) {
    companion object {
        /**
         * 构造一个FbBannerViewHolder
         */
        fun createForType(parent: ViewGroup, viewType: Int) = when (viewType) {
            // View type 301 gets the video banner item layout; any other type gets the article
            // layout.
            301 -> {
                val view = BaseViewHolder.inflate2(parent, R.layout.item_fb_native_banner_for_video)
                FbBannerViewHolder(view, viewType)
            }
            else -> {
                val view = BaseViewHolder.inflate2(parent, R.layout.item_fb_native_banner_for_article)
                FbBannerViewHolder(view, viewType)
            }
        }

        /**
         * Fixes viewType to 300, so bind later picks the standard banner ad unit layout.
         */
        fun createArticleHolder(parent: ViewGroup): FbBannerViewHolder {
            return FbBannerViewHolder(
                BaseViewHolder.inflate2(parent, R.layout.item_fb_native_banner_for_article),
                viewType = 300
            )
        }
    }

    var bound = false

    var bannerLoader: FacebookBannerHolder? = null


    override fun bind(itemData: KeyValueHolder, position: Int) {
        // bound is set before any check, so when the channel is off, the bean is null or the id
        // does not match, nothing loads and later binds stay no-ops.
        if (!bound) {
            bound = true
            when {
                AdConfig.helper.channel011Enabled -> {
                    val adBean = itemData.value as AdPositionDesc?
                    if (null != adBean) {
                        val fbChannelId = adBean.channelId.takeIf { "011" == it }
                        if (fbChannelId != null) {
                            adBean.loadTime = System.currentTimeMillis()
                            bannerLoader = FacebookBannerHolder()
                            // A null result from inflateLayout skips loadAd, but the request is
                            // still reported below.
                            bannerLoader?.inflateLayout(
                                itemView.findViewById(R.id.fb_native_banner_ad_container),
                                if (viewType == 301) {//是个视频banner广告
                                    R.layout.fb_native_banner_ad_for_video_title
                                } else {
                                    R.layout.fb_native_banner_ad_unit
                                }
                            )?.apply {
                                this.loadAd(adBean, FbBannerAdListener(this@FbBannerViewHolder, adBean, adBean))
                            }
                            CommonUtils.reportAdRequest(adBean)
                            val msg = "start loadAdvert , adUnitId is ${adBean.adUnitId}" +
                                    " and adPositionId is ${adBean.adPositionId}"
                        } else {
                            Log.d("AD|FB|NativeBanner|VH", "Not facebook channel id , so loadAdvert nothing to do")
                        }
                    }
                }
            }
        }
    }

    override fun onRecycled() {
        releaseLoader()
    }

    fun releaseLoader() {
        // Only the banner is destroyed; bound keeps its current value.
        bannerLoader?.destroyAd()
    }


}
