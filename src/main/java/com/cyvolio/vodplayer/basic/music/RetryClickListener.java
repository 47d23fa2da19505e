/*
 * Retry button handler. The field's type is the MusicPlayerController in this package, while its
 * player field has the imported basic MusicPlayerController type. A tap sends action code 104 to
 * that player when one exists.
 */
package com.cyvolio.vodplayer.basic.music;

import android.view.View;

import com.cyvolio.vodplayer.basic.MusicPlayerController;

public class RetryClickListener implements View.OnClickListener {

    public final com.cyvolio.vodplayer.basic.music.MusicPlayerController guideContainer;

    public RetryClickListener(com.cyvolio.vodplayer.basic.music.MusicPlayerController controller) {
        guideContainer = controller;
    }

    @Override
    public void onClick(View view) {
        MusicPlayerController player = guideContainer.player;
        if (player != null) {
            player.onProgress(104);
        }
    }
}
