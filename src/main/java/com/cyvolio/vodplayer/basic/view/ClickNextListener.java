/*
 * Click listener that sends action code 8 to the player view's action sender on each click, and
 * does nothing while that sender is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * 点击下一个执行的Action
 */
public class ClickNextListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickNextListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        if (playerView.playerActionSender == null) {
            return;
        }
        playerView.playerActionSender.onProgress(8);
    }
}
