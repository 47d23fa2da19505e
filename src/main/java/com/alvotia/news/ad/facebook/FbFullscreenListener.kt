/*
 * Treats the media view entering fullscreen as an ad click. It reports the click with the
 * listener's ad position, casting the listener to DefaultFacebookAdListener; a null listener
 * reports nothing.
 */
package com.alvotia.news.ad.facebook

import com.xl.basic.coreutils.misc.CommonUtils
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.alvotia.news.ad.facebook.listener.DefaultFacebookAdListener
import com.alvotia.news.ad.facebook.listener.FacebookAdEventListener
import com.alvotia.news.ad.facebook.listener.FacebookMediaViewListener

class FbFullscreenListener(
    val listener: FacebookAdEventListener?,
    val nativeAd: NativeAd,
    tag: String
) : FacebookMediaViewListener(tag) {
    override fun onEnterFullscreen(mediaView: MediaView) {
        listener?.run {
            CommonUtils.reportAdClick((this as DefaultFacebookAdListener).adPosition)
        }
    }
}
