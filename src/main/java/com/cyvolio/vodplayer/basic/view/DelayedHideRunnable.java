/*
 * Runnable that, when run, calls hideLockButtonAnimated on the player view it holds, and does
 * nothing else.
 */
package com.cyvolio.vodplayer.basic.view;

/**
 * Runnable to hide lock.
 */
public class DelayedHideRunnable implements Runnable {

    public final BasicVodPlayerView playerView;

    public DelayedHideRunnable(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.hideLockButtonAnimated();
    }
}
