/*
 * Switches the play mode from the mode button. A playPauseState of 0 sends action code 1 and a
 * state of 1 sends code 2; any other state sends nothing. Both the view holder and the action
 * sender must exist.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class PlayModeClickListener implements View.OnClickListener {

    public final MusicPlayerView view;

    public PlayModeClickListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (MusicPlayerView.getViewHolder(view) != null && MusicPlayerView.getPlayerActionSender(view) != null) {
            // Cycle between the two play modes
            if (MusicPlayerView.getViewHolder(view).playPauseState == 0) {
                MusicPlayerView.getPlayerActionSender(view).onProgress(1);
            } else if (MusicPlayerView.getViewHolder(view).playPauseState == 1) {
                MusicPlayerView.getPlayerActionSender(view).onProgress(2);
            }
        }
    }
}
