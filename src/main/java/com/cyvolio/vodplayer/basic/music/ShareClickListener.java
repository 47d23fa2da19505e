package com.cyvolio.vodplayer.basic.music;

import android.view.View;

import com.xl.basic.coreutils.misc.FeedsHelper;

public class ShareClickListener implements View.OnClickListener {

    public final MusicPlayerController player;

    public ShareClickListener(MusicPlayerController musicPlayerController) {
        this.player = musicPlayerController;
    }

    @Override
    public void onClick(View v) {
        // Reports the share click, then clears the controller state; nothing is sent to the
        // player.
        FeedsHelper.reportMusicClick("share");
        this.player.clearState();
    }
}
