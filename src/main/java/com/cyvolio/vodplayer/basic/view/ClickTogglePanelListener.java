/*
 * Click listener that passes each click to the static BasicVodPlayerView.toggleViewLock, together
 * with the player view it was built with.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

public class ClickTogglePanelListener implements View.OnClickListener {

    public final BasicVodPlayerView playerView;

    public ClickTogglePanelListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        BasicVodPlayerView.toggleViewLock(playerView);
    }
}
