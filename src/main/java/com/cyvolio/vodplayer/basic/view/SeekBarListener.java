/*
 * Drives seeking from the bottom bar's SeekBar. While the bar is dragged, the player view is
 * marked as seeking, auto-hide is suspended and the dragged time is shown; on release seeking is
 * cleared, auto-hide restarts and event 9 carries the final progress.
 */
package com.cyvolio.vodplayer.basic.view;

import android.widget.SeekBar;

import com.xl.basic.coreutils.misc.FeedsHelper;

/**
 * SeekBar拖动改变播放进度
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final BasicVodPlayerView playerView;

    public SeekBarListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgressChanged(SeekBar progressBar, int progress, boolean fromUser) {

        // Progress set by code is ignored, so only user drags rewrite the time text.
        if (!fromUser) return;

        if (playerView.bottomBar != null && playerView.bottomBar.playTimeText != null) {
            playerView.bottomBar.playTimeText.setText(FeedsHelper.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        BasicVodPlayerView.setSeeking(playerView, true);
        playerView.cancelAutoHide();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        BasicVodPlayerView.setSeeking(playerView, false);
        playerView.scheduleAutoHide();

        if (playerView.playerActionSender != null) {
            playerView.playerActionSender.onEvent(9, bar.getProgress(), null);
        }
    }
}
