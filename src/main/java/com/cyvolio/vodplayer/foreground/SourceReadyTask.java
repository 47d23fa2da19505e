package com.cyvolio.vodplayer.foreground;

import com.cyvolio.vodplayer.PlaylistResultHandler;
import com.cyvolio.vodplayer.source.music.MusicListSource;

/**
 * Runs on the main thread. The callback must be a PlaylistResultHandler, or the cast throws
 * ClassCastException.
 */
public class SourceReadyTask implements Runnable {

    public final LoadMusicListTask owner;
    public final MusicListSource musicSource;

    public SourceReadyTask(LoadMusicListTask owner, MusicListSource musicSource) {
        this.owner = owner;
        this.musicSource = musicSource;
    }

    @Override
    public void run() {
        MusicPlayerManager.LoadCallback<MusicListSource> callback = owner.callback;
        ((PlaylistResultHandler) callback).onMusicListLoaded(musicSource);
    }
}
