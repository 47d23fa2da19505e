/*
 * Playback observer that refreshes the music player's buttons. It reacts only to onInfo calls with
 * state 1, which make the controller call refreshButtons; the source, play-state and progress
 * callbacks do nothing.
 */
package com.cyvolio.vodplayer.basic.music;

import com.cyvolio.vodplayer.basic.PlaybackStateObserver;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

public class FavoriteGuideEventListener implements PlaybackStateObserver {

    public final MusicPlayerController guideContainer;

    public FavoriteGuideEventListener(MusicPlayerController container) {
        guideContainer = container;
    }

    @Override
    public void onSourceChanged(MediaSource source) {

    }

    @Override
    public void onInfo(int state, int code, Object msg) {
        if (state == 1) {
            guideContainer.refreshButtons();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {

    }

    @Override
    public void onProgressChanged(int position, int duration) {

    }
}
