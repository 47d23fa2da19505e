/*
 * Checked-change listener that sends action code 10 to the player view's action sender on every
 * change in either direction, and does nothing while the sender is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.widget.CompoundButton;

/**
 * 点击播放切换按钮执行的Action
 */
public class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BasicVodPlayerView playerView;

    public ToggleCheckListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (playerView.playerActionSender == null) {
            return;
        }

        playerView.playerActionSender.onProgress(10);
    }
}
