/*
 * Click listener that forwards each click as action code 4 to the player view's action sender, and
 * skips the call while the sender is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Action on click play area
 */
public class ClickPlayListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickPlayListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (playerView.playerActionSender != null) {
            playerView.playerActionSender.onProgress(4);
        }
    }
}
