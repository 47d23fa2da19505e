/*
 * Renders one feed ad cell: bind tries a Facebook native ad when channel 011 is on, and otherwise
 * the Mintegral desc linked as the item's default. A Facebook error goes through delegateLoadAd to
 * loadAdForTab, which rechecks channel 002, the linked desc and the tab id before calling
 * loadMintegralAd. On success with either network, the matching container is shown, the item's
 * visible flag is cleared and isBinding is reset. Failure paths hide every ad view and set the
 * flag back to true. Each change of the flag calls notifyDataSetChanged on the callback.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc
import com.alvotia.news.ad.facebook.FacebookNativeAd
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.alvotia.news.ad.mintegral.MintegralNativeAdHolder
import com.facebook.ads.NativeAdLayout
import com.tordatec.common.business.config.tabs.HomeTabInfo
import com.xl.basic.appcommon.commonui.baselistview.BaseViewHolder
import com.xl.alvotia.module.feeds.R
import com.xl.alvotia.module.feeds.feedsflow.data.FeedsFlowItem

/**
 * AD type item. Loads a Facebook native ad, falling back to a Mintegral ad.
 */
class AdViewHolder private constructor(itemView: View, private val tabInfo: HomeTabInfo) : FeedsBaseViewHolder(itemView) {

    /**
     * These lookups use !!, so a layout missing any of these four ids fails when the holder is
     * built; they are internal so MintegralAdLoadListener can toggle them.
     */
    internal val nativeAdRoot: ConstraintLayout = itemView.findViewById(R.id.nativeAdRoot)!!
    internal val advertBg: FrameLayout = itemView.findViewById(R.id.advert_bg)!!
    internal val fbAdContainer: NativeAdLayout = itemView.findViewById(R.id.feed_fb_native_ad_container)!!
    internal val mtgAdContainer: ConstraintLayout = itemView.findViewById(R.id.feed_mtg_native_ad_container)!!

    /** Guards against double-bind; set to true in bind, false in failure paths and onAdLoaded. */
    private var isBinding = false

    /**
     * Kept so onRecycled can destroy the Facebook loader created by the latest bind.
     */
    private var facebookLoader: FacebookNativeAd? = null

    override fun bind(itemData: FeedsFlowItem, position: Int) {
        // While a load is in flight, any rebind returns here, even for a different item, and the
        // pending request keeps running.
        if (isBinding) {
            return
        }
        isBinding = true
        item = itemData

        // The item's value holds the AdPositionDesc chain; when it is null, bind stops without
        // touching the views.
        val adInfo = itemData.value as AdPositionDesc? ?: return

        if (AdConfig.channel011Enabled) {
            adInfo.loadTime = System.currentTimeMillis()
            facebookLoader = FacebookNativeAd()
            val view = facebookLoader?.bindLayout(fbAdContainer)
            view?.loadAd(adInfo, object : DefaultFacebookAdListener(adInfo) {

                override fun onAdLoaded(ad: Ad?) {
                    CommonUtils.reportAdLoaded(adPosition)
                    mtgAdContainer.visibility = View.GONE
                    nativeAdRoot.visibility = View.VISIBLE
                    advertBg.visibility = View.VISIBLE
                    fbAdContainer.visibility = View.VISIBLE
                    notifyAdShown(this@AdViewHolder)
                    resetBinding(this@AdViewHolder)
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    super.onError(ad, error)
                    // On Facebook failure the same outer desc is passed on, so the Mintegral desc
                    // linked as its default can be tried next.
                    delegateLoadAd(this@AdViewHolder, tabInfo, adInfo)
                }
            })
            CommonUtils.reportAdRequest(adInfo)
        } else if (AdConfig.channel002Enabled) {
            // With only channel 002 on, the outer desc is the empty wrapper built by
            // FeedAdInjector, and the Mintegral desc sits in its default slot.
            val desc = adInfo.defaultAdPositionDesc
            if (desc != null) {
                loadMintegralAd(desc)
            } else {
                isBinding = false
                hideAdViews()
            }
        } else {
            hideAdViews()
        }
    }

    private fun loadAdForTab(tabInfo: HomeTabInfo?, adPosition: AdPositionDesc) {
        if (!AdConfig.channel002Enabled) {
            isBinding = false
            hideAdViews()
            return
        }

        val mtgDesc = adPosition.defaultAdPositionDesc
        if (mtgDesc == null) {
            isBinding = false
            hideAdViews()
            return
        }

        val tabId = tabInfo?.tabId
        if (tabId == null || TextUtils.isEmpty(tabId)) {
            hideAdViews()
            isBinding = false
            return
        }

        loadMintegralAd(mtgDesc)
    }

    override fun onRecycled() {
        facebookLoader?.destroy()
    }

    /** Hides all ad views and sets the item's visibility flag. */
    private fun hideAdViews() {
        nativeAdRoot.visibility = View.GONE
        advertBg.visibility = View.GONE
        fbAdContainer.visibility = View.GONE
        mtgAdContainer.visibility = View.GONE
        val item = this.item
        // Only a change from false to true triggers notifyDataSetChanged, so repeated hides notify
        // the adapter once.
        if (item != null && !item.visible) {
            item.visible = true
            callback?.notifyDataSetChanged()
        }
    }

    private fun loadMintegralAd(adPosition: AdPositionDesc?) {
        // A missing desc or an empty ad unit id ends the attempt as a failure: the guard is
        // cleared and the cell hidden.
        if (adPosition == null || TextUtils.isEmpty(adPosition.adUnitId)) {
            isBinding = false
            hideAdViews()
            return
        }

        val tabInfo = this.tabInfo
        val tabId = tabInfo?.tabId
        if (tabId == null || TextUtils.isEmpty(tabId)) {
            isBinding = false
            hideAdViews()
            return
        }

        adPosition.loadTime = System.currentTimeMillis()
        val holder = MintegralNativeAdHolder()
        holder.bindViews(mtgAdContainer)
        // The same desc is passed for both listener arguments; the listener later shows the
        // Mintegral views or hides the cell.
        holder.loadAd(adPosition, MintegralAdLoadListener(this, adPosition, adPosition))
        CommonUtils.reportAdRequest(adPosition)
    }

    companion object {

        internal fun notifyAdShown(holder: AdViewHolder) {
            val item = holder.item
            // Mirrors hideAdViews: only a change of visible from true to false notifies the
            // adapter.
            if (item != null && item.visible) {
                item.setVisible(false)
                holder.callback?.notifyDataSetChanged()
            }
        }

        internal fun hideAdsOnFailure(holder: AdViewHolder) {
            holder.hideAdViews()
        }

        internal fun resetBinding(holder: AdViewHolder) {
            holder.isBinding = false
        }

        private fun delegateLoadAd(holder: AdViewHolder, tabInfo: HomeTabInfo?, adPosition: AdPositionDesc) {
            holder.loadAdForTab(tabInfo, adPosition)
        }

        @JvmStatic
        fun createHolder(parent: ViewGroup, tabInfo: HomeTabInfo): AdViewHolder {
            val itemView = BaseViewHolder.inflate2(parent, R.layout.item_feed_advert)
            return AdViewHolder(itemView, tabInfo)
        }
    }
}
