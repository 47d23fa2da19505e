/*
 * Manages the activity's shouldDownload flag as player states change. State 34 clears the flag.
 * Any state other than 16, while the flag is set, reports progress 103 to the music control once
 * and then clears the flag.
 */
package com.cyvolio.vodplayer;

import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;

/**
 * 状态变更
 */
public class MusicPlayerControlListener implements BasePlayerController.OnPlayerStateChangeListener {
    public final MusicPlayerActivity activity;

    public MusicPlayerControlListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayerStateChanged(int currentState, int oldState) {
        if (currentState == 34) {
            MusicPlayerActivity.setShouldDownload(activity, false);
        } else if (currentState != 16 && MusicPlayerActivity.getShouldDownload(activity)) {
            // When the music control is null the flag stays set, so a later state change tries the
            // report again.
            if (MusicPlayerActivity.getMusicControl(activity) != null) {
                MusicPlayerActivity.getMusicControl(activity).onProgress(103);
                // 重置标识
                MusicPlayerActivity.setShouldDownload(activity, false);
            }
        }
    }
}
