/*
 * Main-thread half of an asynchronous playlist load: posted by LoadMusicListTask, it hands the
 * playlist source it carries to that load's callback.
 */
package com.cyvolio.vodplayer.foreground;

import com.cyvolio.vodplayer.PlaylistResultHandler;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class SourceReadyTask implements Runnable {

    public final LoadMusicListTask owner;
    public final MusicPlaylistSource musicSource;

    public SourceReadyTask(LoadMusicListTask owner, MusicPlaylistSource musicSource) {
        this.owner = owner;
        this.musicSource = musicSource;
    }

    @Override
    public void run() {
        // A callback that is not a PlaylistResultHandler makes the cast below throw
        // ClassCastException on the main thread.
        MusicPlayerManager.LoadCallback<MusicPlaylistSource> callback = owner.callback;
        ((PlaylistResultHandler) callback).onPlaylistResult(musicSource);
    }
}
