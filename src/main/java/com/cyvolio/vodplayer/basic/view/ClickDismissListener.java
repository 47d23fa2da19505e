/*
 * Click listener that only restarts the player view's auto-hide countdown, by calling
 * scheduleAutoHide each time it is clicked.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Action on click dismiss ecran
 */
public class ClickDismissListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickDismissListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        playerView.scheduleAutoHide();
    }
}
