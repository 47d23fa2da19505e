package com.cyvolio.vodplayer.basic.music;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final MusicPlayerController player;

    public CloseClickListener(MusicPlayerController musicPlayerController) {
        this.player = musicPlayerController;
    }

    @Override
    public void onClick(View v) {
        MusicPlayerController musicPlayerController = this.player;
        // Does nothing when no player is attached; otherwise posts action 103 to it.
        if (musicPlayerController.player != null) {
            musicPlayerController.player.onProgress(103);
        }
    }
}
