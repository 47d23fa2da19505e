package com.cyvolio.vodplayer.basic.music;

/**
 * Holds the controller only; it defines no guide host behaviour of its own.
 */
public class PlayerEventListener implements FavoriteGuideController.FavoriteGuideHost {

    public final MusicPlayerController player;

    public PlayerEventListener(MusicPlayerController musicPlayerController) {
        this.player = musicPlayerController;
    }
}
