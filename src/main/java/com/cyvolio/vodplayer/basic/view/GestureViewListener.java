package com.cyvolio.vodplayer.basic.view;

import android.view.View;

public class GestureViewListener implements PlayerGestureView.ViewListener {

    public final BasicVodPlayerView playerView;

    public GestureViewListener(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * VISIBLE hides the centre controls and the centre play view. Any other value restores centre
     * play and the control panel where the UI params enable them.
     */
    public void onGestureStateChanged(int visible) {
        if (visible == View.VISIBLE) {
            playerView.setCenterControlsHiddenFor(true);
            if (playerView.getCenterPlayView() != null && playerView.getUiParamOf().centerPlayEnabled) {
                playerView.getCenterPlayView().setVisibility(View.GONE);
            }
        } else {
            if (playerView.getCenterPlayView() != null && playerView.getUiParamOf().centerPlayEnabled) {
                playerView.showCenterPlay();
            }
            if (playerView.getUiParamOf().controlPanelEnabled) {
                playerView.sortAndShowControlPanel();
            }
        }
    }
}
