/*
 * Player callbacks for the video details screen. When asked to intercept, the listener resets the
 * current player view and its flags, then plays the next video. The full screen button switches
 * mode according to the view holder's flag. On start, the controls are hidden and a
 * source-listener task is posted.
 */
package com.xl.alvotia.module.feeds.details.video

import com.cyvolio.vodplayer.basic.BasicPlayerController

class DetailsPlayerListener(val activity: FeedsVideoDetailsActivity) : BasicPlayerController.PlayerListener() {

    override fun shouldIntercept(p0: BasicPlayerController): Boolean {
        val controller = FeedsVideoDetailsActivity.getPlayerControl(activity)
        if (controller != null) {
            controller.playerView?.apply {
                resetPlayer()
                setPlayerState(-1)
            }
            controller.resetFlags()
        }
        FeedsVideoDetailsActivity.playNext(activity)
        return true
    }

    /**
     * The full screen button toggles full screen: it exits when full screen and enters otherwise.
     */
    override fun onToggleFullscreen(controller: BasicPlayerController) {
        if (FeedsVideoDetailsActivity.getViewHolder(activity).isFullscreen) {
            FeedsVideoDetailsActivity.exitFullScreenForActivity(activity)
        } else {
            FeedsVideoDetailsActivity.enterFullScreen(activity)
        }
    }

    override fun onStart() {
        FeedsVideoDetailsActivity.hideControlsForActivity(activity)
        // After this 100 ms delay, PlayerStartTask checks controller.started, so if playback has
        // not started by then, no source listener is attached.
        FeedsVideoDetailsActivity.getViewHolder(activity).playerContainer.postDelayed(PlayerStartTask(this), 100)
    }
}
