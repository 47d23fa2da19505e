/*
 * Describes one ad slot: its channel, unit, position and style ids, an optional fallback slot, and
 * load timestamps.
 */
package com.alvotia.news.ad.bean

data class AdPositionDesc(
    val channelId: String,
    var adUnitId: String,
    var adPositionId: String,
    val adStyleId: String,

    val defaultAdPositionDesc: AdPositionDesc?
) {
    var loadTime: Long = 0

    var lastLoadTime: Long = 0
}
