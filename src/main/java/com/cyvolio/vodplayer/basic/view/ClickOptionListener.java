/*
 * Click listener that sends action code 11 to the player view's action sender, and only when both
 * the bottom bar and the sender are non-null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * Option button listener.
 */
public class ClickOptionListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickOptionListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        if (playerView.bottomBar != null && playerView.playerActionSender != null) {
            playerView.playerActionSender.onProgress(11);
        }
    }
}
