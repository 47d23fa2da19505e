package com.alvotia.news.ad.viewholder

/**
 * 文章详情页的广告view holder的广告回调监听
 */
interface AdCallback {
}
