/*
 * Process-wide holder for the current music player, the playlist observers and the player
 * notification. setPlayer installs a player and registers PlayerEventListener on it, which passes
 * source and state changes on to the playlist observers. setNotification and showNotification bind
 * the PlayerNotification to that same player, and showNotification also starts MusicPlayService so
 * the notification is shown in the foreground. release stops that service and detaches the
 * notification.
 */
package com.cyvolio.vodplayer.foreground;

import com.xl.basic.coreutils.application.ApplicationContextHolder;
import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParamList;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.basic.BasicPlayerController;
import com.cyvolio.vodplayer.basic.MusicPlayerController;
import com.cyvolio.vodplayer.basic.PlaybackStateObserver;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerManager {
    public static final String TAG = "e";
    public static volatile MusicPlayerManager instance;
    public MusicPlayerController player;
    public List<PlaylistObserver> playlistObservers = new ArrayList<>();
    public PlayerNotification notification;

    public PlaybackStateObserver playerListener = new PlayerEventListener(this);

    public MusicPlayerManager() {
        ApplicationContextHolder.ServiceRegistry.instance.put(MusicPlayerManager.class, this);
    }

    public static MusicPlaylistSource loadMusicListFor(MusicPlayerManager manager, String listName) {
        manager.loadMusicList(listName);
        return null;
    }

    public static MusicPlayerController getPlayer(MusicPlayerManager manager) {
        return manager.player;
    }

    /**
     * Double-checked locking; the volatile field makes the instance visible to other threads only
     * once it is fully constructed.
     */
    public static MusicPlayerManager getInstance() {
        if (null == instance) {
            synchronized (MusicPlayerManager.class) {
                if (null == instance) {
                    instance = new MusicPlayerManager();
                }
            }
        }
        return instance;
    }

    public interface LoadCallback<T> {
        void onPlaylistResult(T result);
    }

    public final MusicPlaylistSource loadMusicList(String listName) {
        // no list is loaded; callers receive null
        return null;
    }

    public void updateParams(VodParamList list) {

    }

    public void loadMusicListAsync(final String listName, final LoadCallback<MusicPlaylistSource> callback) {
        // Returns at once; LoadMusicListTask runs on the database read executor and hands the
        // result to the callback on the main thread.
        ThreadPools.DbExecutors.dbReadExecutor.execute(new LoadMusicListTask(this, listName, callback));
    }

    public void setPlayer(MusicPlayerController player) {
        this.player = player;
        // A non-null player gets the manager's listener. Clearing the player instead tells each
        // playlist observer that the playlist changed, iterating over a copy so observers can
        // unsubscribe from inside the callback.
        if (this.player != null) {
            this.player.registerPlayerEventListener(playerListener);
        } else if (null != playlistObservers) {
            for (PlaylistObserver observer : new ArrayList<>(playlistObservers)) {
                observer.onPlaylistUpdated();
            }
        }
    }

    public void addPlaylistObserver(PlaylistObserver observer) {
        // Null and duplicate observers are ignored, so adding one observer twice still gives a
        // single callback per event.
        if (null != observer && !playlistObservers.contains(observer)) {
            this.playlistObservers.add(observer);
        }
    }

    public static List<PlaylistObserver> getPlaylistObservers(MusicPlayerManager manager) {
        return manager.playlistObservers;
    }

    public boolean isPlaying() {
        // Reports playing while the static buffering flag is set, even when no player exists.
        return (this.player != null && this.player.isPlaying()) || BasicPlayerController.isBuffering;
    }

    public void pauseIfPlaying() {
        // When isPlaying is true only because of buffering and no player is set, nothing further
        // happens.
        if (!isPlaying()) {
            return;
        }

        if (player != null) {
            player.setErrorCode(3);
        }
    }

    public interface PlaylistObserver {
        void onPlaylistUpdated();

        void onSourceUpdated(MediaSource source);
    }

    public void release() {
        MusicPlayService.stopPlayService(ApplicationContextHolder.getApplicationContext());
        if (null != notification) {
            notification.detach();
        }
        notification = null;
    }

    public void showNotification() {
        // Starting the service with id 110 makes it build and foreground the notification; the
        // existing notification is then rebound to the current player and redrawn.
        MusicPlayService.startPlayService(ApplicationContextHolder.getApplicationContext(), 110);
        if (null != notification) {
            notification.player = player;
            if (notification.player != null) {
                notification.player.registerPlayerEventListener(notification);
            }
            notification.updateView();
        }
    }

    public void setNotification(PlayerNotification playerNotification) {
        // The old notification is detached only when a different one replaces it, so passing the
        // same instance just rebinds and redraws it, and passing null detaches and clears it.
        if (playerNotification != notification && null != notification) {
            notification.detach();
        }
        notification = playerNotification;
        if (null != notification) {
            notification.player = player;
            if (notification.player != null) {
                notification.player.registerPlayerEventListener(notification);
            }
            notification.updateView();
        }
    }


}
