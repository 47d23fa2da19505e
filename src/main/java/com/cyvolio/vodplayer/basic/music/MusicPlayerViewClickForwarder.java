/*
 * Forwards a click to the back-click listener held by MusicPlayerView, passing on the clicked
 * view. Nothing happens when no listener is set.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class MusicPlayerViewClickForwarder implements View.OnClickListener {

    public final MusicPlayerView view;

    public MusicPlayerViewClickForwarder(MusicPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (MusicPlayerView.getBackClickListener(view) != null) {
            MusicPlayerView.getBackClickListener(view).onClick(v);
        }
    }
}
