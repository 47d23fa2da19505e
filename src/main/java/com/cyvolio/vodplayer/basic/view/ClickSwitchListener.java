/*
 * Click listener that always restarts the auto-hide countdown first, and then sends action code 6
 * to the player view's action sender if that sender is non-null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Action on click switch ecran
 */
public class ClickSwitchListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickSwitchListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        playerView.scheduleAutoHide();
        if (playerView.playerActionSender != null) {
            playerView.playerActionSender.onProgress(6);
        }
    }
}
