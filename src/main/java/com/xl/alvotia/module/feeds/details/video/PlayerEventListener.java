/*
 * Player listener that a VideoPlayFragment installs on its own BasicPlayerController. When the
 * player asks whether to intercept, it checks the page's PlayCallback. The page either restarts
 * playback through startPlay(true) or is closed back to a reset, controls-hidden view. It reads
 * the page's fields only through VideoPlayFragment's static accessors.
 */
package com.xl.alvotia.module.feeds.details.video;

import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class PlayerEventListener extends BasicPlayerController.PlayerListener {
    public final VideoPlayFragment owner;

    public PlayerEventListener(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean shouldIntercept(BasicPlayerController player) {
        // With no controller there is nothing to restart or close, so this returns immediately.
        // Like every path here, it returns true.
        if (null == VideoPlayFragment.playerControlOf(owner)) {
            return true;
        }
        // Defaults to true, so a page without a PlayCallback always restarts playback; canPlay
        // returning false also restarts it.
        boolean intercept = true;
        if (null != VideoPlayFragment.callbackOf(owner)) {
            intercept = !VideoPlayFragment.callbackOf(owner).canPlay(VideoPlayFragment.currentItemOf(owner));
        }
        if (intercept) {
            VideoPlayFragment.startPlayOf(owner, true);
        } else {
            // canPlay returned true: the player is closed, its view reset and hidden, and the view
            // is given state -2.
            if (null != VideoPlayFragment.playerControlOf(owner)) {
                BasicPlayerController control = VideoPlayFragment.playerControlOf(owner);
                control.closePlayer();
                BasicVodPlayerView view = control.playerView;
                if (view != null) {
                    view.resetPlayer();
                    control.playerView.hideControls();
                    control.playerView.onPlayerStateChanged(-2);
                }
            }

        }
        return true;
    }

}
