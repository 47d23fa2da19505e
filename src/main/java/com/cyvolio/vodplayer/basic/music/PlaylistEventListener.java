package com.cyvolio.vodplayer.basic.music;

/**
 * Keeps a reference to the controller and defines no quality selection handling itself.
 */
public class PlaylistEventListener implements QualityDialog.QualitySelectListener {

    public final MusicPlayerController player;

    public PlaylistEventListener(MusicPlayerController musicPlayerController) {
        this.player = musicPlayerController;
    }
}
