/*
 * Click listener that sends action code 7 to the player view's action sender on each click, and
 * does nothing while that sender is null.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

/**
 * 点击上一个执行的Action
 */
public class ClickPrevListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickPrevListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        if (playerView.playerActionSender == null) {
            return;
        }
        playerView.playerActionSender.onProgress(7);
    }
}
