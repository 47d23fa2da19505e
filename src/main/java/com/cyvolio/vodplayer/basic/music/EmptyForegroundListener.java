/*
 * Playlist observer for the music list dialog. Both callbacks are empty, so registering it in
 * onStart and removing it in onStop has no effect on the list.
 */
package com.cyvolio.vodplayer.basic.music;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;

public class EmptyForegroundListener implements MusicPlayerManager.PlaylistObserver {

    public final MusicListDialog dialog;

    public EmptyForegroundListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPlaylistUpdated() {

    }

    @Override
    public void onSourceUpdated(MediaSource source) {

    }
}
