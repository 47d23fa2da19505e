/*
 * Shows one native ad inside an article list item and loads it at most once per bound state. bind
 * picks Facebook when channel011Enabled is on. Otherwise it picks Mintegral, through the bean's
 * defaultAdPositionDesc, when channel002Enabled is on, and otherwise it hides the item.
 * FbNativeAdListener and MtgNativeAdListener switch between fbContainer and mtgContainer and clear
 * bound after each result; a Facebook error falls back to loadMtgAd. hideViews collapses the item
 * and posts AdHideRunnable to drop the ad row, and releaseAds frees both loaders on recycle.
 */
package com.alvotia.news.ad.viewholder

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import com.xl.basic.coreutils.misc.CommonUtils

import com.facebook.ads.NativeAdLayout
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.R
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.FacebookNativeAd
import com.alvotia.news.ad.mintegral.MintegralNativeAdHolder
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder
import com.xl.basic.appcommon.commonui.baselistview.KeyValueHolder
import com.xl.basic.coreutils.concurrent.ThreadPools

/**
 * 文章列表广告, 包含facebook 原生广告, Mintegral原生广告
 */

class ArticleAdViewHolder(itemView: View) : BaseViewHolder<KeyValueHolder>(itemView) {

    var fbLoader: FacebookNativeAd? = null

    /**
     * Set only on the first bind; AdHideRunnable reads it, which throws if bind never ran.
     */
    lateinit var mItemData: KeyValueHolder

    /**
     * 是否已经绑定好了，只绑定一次广告模块，如果多了，而且需要刷新，可以清除此状态
     */
    var bound = false

    var fbContainer: NativeAdLayout? = null

    var mtgContainer: ConstraintLayout? = null

    private var mtgLoader: MintegralNativeAdHolder? = null

    var adCallback: AdCallback? = null

    companion object {
        /**
         * 创建view holder
         */
        fun createHolder(parent: ViewGroup, fromPosition: String): ArticleAdViewHolder = when (fromPosition) {
            "2063001", "2093001" -> {
                // These two position strings use the unexpanded bottom layout; every other
                // position gets the picture layout.
                ArticleAdViewHolder(
                    BaseViewHolder.inflate2(parent, R.layout.item_article_native_advert_unexpand_bottom)
                )
            } else -> {
                ArticleAdViewHolder(
                    BaseViewHolder.inflate2(parent, R.layout.item_article_native_advert_for_pic)
                )
            }
        }

        /**
         * Gives the same layout as the default branch of createHolder, with no position check.
         */
        fun createPicHolder(parent: ViewGroup): ArticleAdViewHolder {
            return ArticleAdViewHolder(
                BaseViewHolder.inflate2(parent, R.layout.item_article_native_advert_for_pic)
            )
        }
    }

    /**
     * Called on recycle; after release the Mintegral handler's listener is cleared.
     */
    fun releaseAds() {
        fbLoader?.destroy()
        mtgLoader?.run {
            nativeHandler?.release()
            nativeHandler?.setAdListener(null)
            val msg = "destroy nativeAd , unitId is ${adPosition?.adUnitId}"
        }

    }

    override fun bind(itemData: KeyValueHolder, position: Int) {
        // The listeners set bound back to false after a load or an error, so a later bind sends a
        // new request; until then, repeated binds do nothing.
        if (!bound) {
            mItemData = itemData
            bound = true
            fbContainer = itemView.findViewById(R.id.fb_native_ad_container)
            mtgContainer = itemView.findViewById(R.id.mtg_native_ad_container)
            // A null value collapses the item at once and leaves bound true.
            val adBean = itemData.value as AdPositionDesc?
            if (null == adBean) {
                hideViews()
                return
            }
            when {
                // 加载facebook的广告
                AdConfig.helper.channel011Enabled -> {
                    // Facebook wins even when channel002Enabled is also on; Mintegral then runs
                    // only as FbNativeAdListener's fallback.
                    adBean.loadTime = System.currentTimeMillis()
                    val fbChannelId = adBean.channelId.takeIf { it == "011" }
                    fbLoader = FacebookNativeAd()
                    // If bindLayout returns null, loadAd is skipped, yet the request is still
                    // reported below.
                    fbLoader?.bindLayout(itemView.findViewById(R.id.fb_native_ad_container))
                        ?.run {
                            this.loadAd(adBean, FbNativeAdListener(this@ArticleAdViewHolder, adBean, adBean))
                        }
                    CommonUtils.reportAdRequest(adBean)
                    val msg = "start loadFbNativeAd() , adUnitId is ${adBean.adUnitId}" +
                            " and adPositionId is ${adBean.adPositionId}"
                    if (null == fbChannelId) {
                        Log.d("AD|FB|Native|VH", "Not facebook channel id , so loadFbNativeAd() nothing to do")
                    }
                }
                AdConfig.helper.channel002Enabled -> {
                    // Mintegral loads the fallback description, not adBean; when that is null
                    // nothing loads, bound stays true and the views keep their visibility.
                    val newAdPositionDesc = adBean.defaultAdPositionDesc
                    if (null != newAdPositionDesc) {
                        newAdPositionDesc.loadTime = System.currentTimeMillis()
                        loadMtgAd(newAdPositionDesc)
                    }
                }
                else -> {
                    // 都不开启，直接隐藏自身显示
                    hideViews()
                }
            }
        }
    }

    override fun onRecycled() {
        releaseAds()
    }


    fun hideViews() {
        // Collapses at once, then posts the adapter removal to the UI handler so it runs after the
        // current call returns.
        itemView.visibility = View.GONE
        fbContainer?.visibility = View.GONE
        mtgContainer?.visibility = View.GONE
        ThreadPools.uiHandler.post(AdHideRunnable(this))
    }

    /**
     * 加载mtg的广告
     */
    fun loadMtgAd(adBean: AdPositionDesc) {
        // Clearing bound on this early exit lets the next bind try again; mtgContainer stays null
        // until bind has looked it up.
        if (adBean?.adUnitId.isNullOrEmpty() || mtgContainer == null) {
            bound = false
            return
        }
        adBean?.loadTime = System.currentTimeMillis()
        // Only channel id "002" loads; any other value just logs and leaves bound true.
        if (adBean?.channelId?.takeIf { "002" == it } != null) {
            // 开始刷广告
            fbContainer?.visibility = View.GONE
            mtgContainer?.visibility = View.VISIBLE
            mtgContainer?.let {
                // Kept in mtgLoader so releaseAds can release its native handler on recycle.
                mtgLoader = MintegralNativeAdHolder().apply {
                    bindViews(it)
                    loadAd(adBean, MtgNativeAdListener(this@ArticleAdViewHolder, adBean, adBean))
                }
            }
            CommonUtils.reportAdRequest(adBean)
            val msg = "start loadMtgNativeAd() , adUnitId is ${adBean.adUnitId}" +
                    " and adPositionId is ${adBean.adPositionId}"
        } else {
            Log.d("AD|FB|Native|VH", "Not mtg channel id , so loadMtgNativeAd() nothing to do")
        }
    }
}
