/*
 * Pushes the paramList of the controller's current source to the MusicPlayerManager singleton when
 * run, so the manager follows the controller's playlist; sources of other types are skipped.
 */
package com.cyvolio.vodplayer.basic;

import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

/**
 * 把当前播放列表同步给 MusicPlayerManager
 */
public class PlaylistSyncRunnable implements Runnable {
    public final MusicPlayerController thisObj;

    public PlaylistSyncRunnable(MusicPlayerController thisObj) {
        this.thisObj = thisObj;
    }

    @Override
    public void run() {
        if (thisObj.currentSource instanceof MusicPlaylistSource) {
            MusicPlaylistSource copy = (MusicPlaylistSource) thisObj.currentSource;
            MusicPlayerManager.getInstance().updateParams(copy.paramList);
        }
    }
}
