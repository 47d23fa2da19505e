/*
 * Runs after the player start delay. If the details controller exists and has started, it sets a
 * SourceEventAdapter for that controller as the media source listener.
 */
package com.xl.alvotia.module.feeds.details.video

import com.cyvolio.vodplayer.basic.SourceEventAdapter

class PlayerStartTask(private val detailsCurrent: DetailsPlayerListener) : Runnable {

    override fun run() {
        val controller = FeedsVideoDetailsActivity.getPlayerControl(detailsCurrent.activity)
        if (controller != null && controller.started) {
            controller.mediaSource?.setListener(SourceEventAdapter(controller))
        }
    }
}
