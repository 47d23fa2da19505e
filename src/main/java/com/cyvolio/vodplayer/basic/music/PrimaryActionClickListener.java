/*
 * Sends the player action code 100 through the view's action sender when the primary action is
 * tapped; if there is no sender, the tap is ignored.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class PrimaryActionClickListener implements View.OnClickListener {

    public final MusicPlayerView view;

    public PrimaryActionClickListener(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (MusicPlayerView.getPlayerActionSender(view) != null) {
            MusicPlayerView.getPlayerActionSender(view).onProgress(100);
        }
    }
}
