/*
 * Keeps the player view's centre controls and centre play view out of the way while the gesture
 * overlay is showing, and restores them afterwards according to the uiParam flags.
 */
package com.cyvolio.vodplayer.basic.view;

import android.view.View;

public class GestureViewListener implements PlayerGestureView.ViewListener {

    public final BasicVodPlayerView playerView;

    public GestureViewListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * VISIBLE hides the centre controls and the centre play view; any other value shows each one
     * again only if its uiParam flag marks it as shown.
     */
    public void onGestureStateChanged(int visible) {
        if (visible == View.VISIBLE) {
            playerView.setCenterControlsHidden(true);
            if (playerView.centerPlayView != null && playerView.uiParam.centerPlayShown) {
                playerView.centerPlayView.setVisibility(View.GONE);
            }
        } else {
            if (playerView.centerPlayView != null && playerView.uiParam.centerPlayShown) {
                playerView.showCenterPlay();
            }
            if (playerView.uiParam.centerControlsShown) {
                playerView.showCenterControls();
            }
        }
    }
}
