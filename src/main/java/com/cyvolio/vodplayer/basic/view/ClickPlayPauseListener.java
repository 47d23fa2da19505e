/*
 * Click listener that restarts the auto-hide countdown and then sends action code 1 or 2 to the
 * player's action sender, chosen by the bottom bar's play/pause state.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * 点击播放、暂停按钮执行的Action
 */
public class ClickPlayPauseListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickPlayPauseListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        playerView.scheduleAutoHide();

        if (playerView.bottomBar != null) {

            // A null sender maps to -1, which matches no case, so the sender is never
            // dereferenced; state 0 sends 1, state 1 sends 2, and any other state sends nothing.
            switch (playerView.playerActionSender != null ? playerView.bottomBar.playPauseState : -1) {
                case 0:
                    playerView.playerActionSender.onProgress(1);
                    break;
                case 1:
                    playerView.playerActionSender.onProgress(2);
                    break;
            }
        }
    }
}
