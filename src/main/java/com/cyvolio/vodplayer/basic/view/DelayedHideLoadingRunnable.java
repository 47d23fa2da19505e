/*
 * Calls hideLoading on the given player view each time it runs, so it can be posted to hide
 * loading later.
 */
package com.cyvolio.vodplayer.basic.view;

/**
 * Runnable to hide loading.
 */
public class DelayedHideLoadingRunnable implements Runnable {

    /**
     * A final strong reference to the view whose hideLoading each run calls.
     */
    public final BasicVodPlayerView playerView;

    public DelayedHideLoadingRunnable(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        playerView.hideLoading();
    }
}
