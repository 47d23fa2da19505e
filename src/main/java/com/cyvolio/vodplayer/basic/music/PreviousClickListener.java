/*
 * Sends the player action code 7 when the previous button is tapped. It uses the same fast-click
 * filter as the next button: taps the holder reports as too fast are dropped, and without a holder
 * the action is always sent.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class PreviousClickListener implements View.OnClickListener {

    public final MusicPlayerView view;

    public PreviousClickListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (MusicPlayerView.getViewHolder(view) != null && MusicPlayerView.getViewHolder(view).isFastClick()) {
            return;
        }
        if (MusicPlayerView.getPlayerActionSender(view) != null) {
            MusicPlayerView.getPlayerActionSender(view).onProgress(7);
        }
    }
}
