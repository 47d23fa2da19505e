/*
 * Playback observer that MusicPlayerManager registers on each player it receives, passing player
 * events on to the manager's playlist observers. A source change refreshes each observer's list
 * dialog adapter. A play-state change hands the player's current media source to every observer.
 * Progress and info events are ignored.
 */
package com.cyvolio.vodplayer.foreground;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.basic.PlaybackStateObserver;
import com.cyvolio.vodplayer.basic.music.EmptyForegroundListener;
import com.cyvolio.vodplayer.basic.music.MusicListDialog;

import java.util.ArrayList;

public class PlayerEventListener implements PlaybackStateObserver {
    public final MusicPlayerManager manager;

    public PlayerEventListener(MusicPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInfo(int what, int extra, Object extraObj) {
    }

    @Override
    public void onSourceChanged(MediaSource source) {
        if (null != MusicPlayerManager.getPlaylistObservers(manager)) {
            // Iterate over a copy so observers can add or remove themselves during the refresh.
            // Every observer must be an EmptyForegroundListener.
            for (MusicPlayerManager.PlaylistObserver observer : new ArrayList<>(MusicPlayerManager.getPlaylistObservers(manager))) {
                MusicListDialog.getAdapter(((EmptyForegroundListener) observer).dialog).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Skipped when no player is set. The current source is read from the player again for each
        // observer, so an observer that changes the source affects the ones after it.
        if (null != MusicPlayerManager.getPlaylistObservers(manager) && null != MusicPlayerManager.getPlayer(manager)) {
            for (MusicPlayerManager.PlaylistObserver observer : new ArrayList<>(MusicPlayerManager.getPlaylistObservers(manager))) {
                MediaSource mediaSource = MusicPlayerManager.getPlayer(manager).mediaSource;
                observer.onSourceUpdated(mediaSource);
            }
        }
    }

    @Override
    public void onProgressChanged(int position, int duration) {

    }
}
