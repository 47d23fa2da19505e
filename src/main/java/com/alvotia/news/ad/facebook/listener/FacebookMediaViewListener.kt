/*
 * MediaViewListener whose callbacks do nothing, so subclasses override only the events they need.
 * onVolumeChange builds a message string from the volume but does not pass it on. The class is
 * open and the constructor takes a TAG string, which no callback here reads.
 */
package com.alvotia.news.ad.facebook.listener

import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener

open class FacebookMediaViewListener(private val TAG: String) : MediaViewListener {
    override fun onComplete(mediaView: MediaView) {
    }

    override fun onFullscreenBackground(mediaView: MediaView) {
    }

    override fun onFullscreenForeground(mediaView: MediaView) {
    }

    override fun onEnterFullscreen(mediaView: MediaView) {
    }

    override fun onExitFullscreen(mediaView: MediaView) {
    }

    override fun onPause(mediaView: MediaView) {
    }

    override fun onPlay(mediaView: MediaView) {
    }

    override fun onVolumeChange(mediaView: MediaView, volume: Float) {
        "MediaViewEvent: Volume $volume".toString()
    }
}
