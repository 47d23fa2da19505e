/*
 * Receives the loaded MusicPlaylistSource from MusicPlayerManager and, when it has a current
 * VodParam, applies the user's repeat mode from FeedsHelper to the playlist and hands it to
 * MusicPlayerActivity.playMusic.
 */
package com.cyvolio.vodplayer;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.cyvolio.vodplayer.foreground.MusicPlayerManager;
import com.cyvolio.vodplayer.source.music.MusicPlaylistSource;

/**
 * 解析播放列表的回调
 */
public class PlaylistResultHandler implements MusicPlayerManager.LoadCallback<MusicPlaylistSource> {
    public final MusicPlayerActivity activity;

    public PlaylistResultHandler(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaylistResult(MusicPlaylistSource playlist) {
        String message = "handleByEmptyParamList--callback--playlist=" + playlist;
        // A null playlist, a null paramList or no current item ends the callback without playing
        // anything.
        if (playlist != null && playlist.paramList != null) {
            VodParam param = playlist.paramList.getCurrent();
            if (param != null) {
                int playMode = FeedsHelper.getMusicRepeatMode();
                String title = param.title;
                int playType = param.playType;
                // The play mode is set before playMusic, so playback starts with the stored repeat
                // mode already in place.
                playlist.setPlayMode(playMode);
                MusicPlayerActivity.playMusic(activity, playlist, true);
            }
        }
    }
}
