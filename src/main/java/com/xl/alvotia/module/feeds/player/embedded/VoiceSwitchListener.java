/*
 * Check-change listener for the mute switches that sends onProgress(10) to the view's player
 * control, except for changes made inside setSilence.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.widget.CompoundButton;

public class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final EmbeddedPlayerView view;

    public VoiceSwitchListener(EmbeddedPlayerView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The checked value is not passed on, so the control gets the same 10 either way, and
        // syncs made by setSilence send nothing.
        if (!this.view.ignoreCheckChange && this.view.getPlayerControl() != null) {
            this.view.getPlayerControl().onProgress(10);
        }
    }
}
