/*
 * Background half of MusicPlayerManager.loadMusicListAsync: running on the database read executor,
 * it asks the manager to load the named list, then posts a SourceReadyTask to the main thread so
 * the callback runs there.
 */
package com.cyvolio.vodplayer.foreground;

import com.xl.basic.coreutils.concurrent.ThreadPools;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

public class LoadMusicListTask implements Runnable {
    public final MusicPlayerManager.LoadCallback<MusicPlaylistSource> callback;
    public final MusicPlayerManager manager;
    public final String listName;

    public LoadMusicListTask(MusicPlayerManager manager, String listName, MusicPlayerManager.LoadCallback<MusicPlaylistSource> callback) {
        this.manager = manager;
        this.listName = listName;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the executor thread and completes before the main-thread task is posted.
        MusicPlayerManager.loadMusicListFor(manager, listName);
        ThreadPools.runOnMainThread(new SourceReadyTask(this, null));
    }
}
