/*
 * Runnable that, when run, calls hideControls on the player view it holds, and does nothing else.
 */
package com.cyvolio.vodplayer.basic.view;

/**
 * Runnable to hide the controls.
 */
public class DelayedUpdateRunnable implements Runnable {

    public final BasicVodPlayerView playerView;

    public DelayedUpdateRunnable(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.hideControls();
    }
}
