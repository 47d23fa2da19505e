/*
 * Click handler for the embedded player's back button, set by EmbeddedPlayerManager.startPlayer,
 * that takes its holder out of fullscreen.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final EmbeddedPlayerHolder holder;

    public BackClickListener(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // exitFullscreen does nothing when the holder is not fullscreen.
        EmbeddedPlayerHolder.exitFullscreenOf(this.holder);
    }
}
