/*
 * Click listener that forwards each click as action code 5 to the player view's action sender, and
 * skips the call while the sender is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Play quality button listener
 */
public class ClickQualityListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickQualityListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (playerView.playerActionSender != null) {
            playerView.playerActionSender.onProgress(5);
        }
    }
}
