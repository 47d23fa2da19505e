/*
 * Decides from a tab id's prefix whether the feed gets an ad slot, then inserts an AdPositionDesc
 * chain as a new item at index 5. insertAd filters by prefix and list size, then hands off to
 * insertAdsForPlacement. That method picks the ids for the prefix and uses the two AdConfig
 * channel flags to shape the chain.
 */
package com.xl.alvotia.module.feeds.feedsflow.data

import com.alvotia.news.ad.AdConfig
import com.alvotia.news.ad.bean.AdPositionDesc

/**
 * Injects Mintegral/Facebook ad placeholders into the feeds flow.
 */
object FeedAdInjector {

    /**
     * Inserts an ad at position 5 if the tab id starts with 5001, 5002 or 5003
     * and the list holds at least 5 items.
     */
    @JvmStatic
    fun insertAd(items: MutableList<FeedsFlowItem>?, tabId: String?) {
        if (tabId == null) return
        // The when yields the tab id itself for the three accepted prefixes. So "50021" gives
        // mintegralId "50021", while "6001" gives null and nothing is inserted.
        val mintegralId = when {
            tabId.startsWith("5001") -> tabId
            tabId.startsWith("5002") -> tabId
            tabId.startsWith("5003") -> tabId
            else -> null
        }
        // At least 5 items are required because add at index 5 throws on a shorter list; with
        // exactly 5 items the ad is appended at the end.
        if (mintegralId != null && items != null && items.size >= 5) {
            insertAdsForPlacement(mintegralId, items)
        }
    }

    /**
     * Inserts an ad at position 5 for the given tab.
     */
    @JvmStatic
    fun insertAdsForPlacement(mintegralId: String, items: MutableList<FeedsFlowItem>) {
        var facebookPlaceId = ""
        var defaultPlaceId = ""
        var adUnitId = ""

        when {
            mintegralId.startsWith("5001") -> {
                facebookPlaceId = "YOUR_FACEBOOK_PLACEMENT_ID_1"
                adUnitId = "YOUR_MINTEGRAL_UNIT_ID_1"
                defaultPlaceId = "2013001"
            }
            mintegralId.startsWith("5002") -> {
                facebookPlaceId = "YOUR_FACEBOOK_PLACEMENT_ID_2"
                adUnitId = "YOUR_MINTEGRAL_UNIT_ID_2"
                defaultPlaceId = "2023001"
            }
            mintegralId.startsWith("5003") -> {
                facebookPlaceId = "YOUR_FACEBOOK_PLACEMENT_ID_3"
                adUnitId = "YOUR_MINTEGRAL_UNIT_ID_3"
                defaultPlaceId = "2033001"
            }
        }

        // With channel 011 on, the outer desc carries the "011" ids and links the "002" desc as
        // its default only when channel 002 is also on. With only 002 on, a wrapper with empty
        // fields holds the "002" desc as its default.
        if (AdConfig.channel011Enabled) {
            val mtg = if (AdConfig.channel002Enabled) {
                AdPositionDesc("002", adUnitId, defaultPlaceId, 3001.toString(), null)
            } else null
            val fb = AdPositionDesc("011", facebookPlaceId, defaultPlaceId, 3001.toString(), mtg)
            items.add(5, FeedsFlowItem(1010, fb))
        } else if (AdConfig.channel002Enabled) {
            val mtg = AdPositionDesc("002", adUnitId, defaultPlaceId, 3001.toString(), null)
            val wrapper = AdPositionDesc("", "", "", "", mtg)
            items.add(5, FeedsFlowItem(1010, wrapper))
        }
    }
}
