/*
 * Callback contract that a Facebook banner request uses to report load success or failure to its
 * caller.
 */
package com.alvotia.news.ad.facebook.listener

import com.facebook.ads.Ad
import com.facebook.ads.AdError

interface FacebookAdEventListener {
    fun onAdLoaded(ad: Ad?)

    fun onError(ad: Ad?, error: AdError?)
}
