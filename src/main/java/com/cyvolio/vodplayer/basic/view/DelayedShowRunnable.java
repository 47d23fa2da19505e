package com.cyvolio.vodplayer.basic.view;

/**
 * Runnable to hide loading.
 */
public class DelayedShowRunnable implements Runnable {

    public final BasicVodPlayerView playerView;

    public DelayedShowRunnable(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // Despite the class name, running this hides the loading indicator.
        playerView.hideLoading();
    }
}
