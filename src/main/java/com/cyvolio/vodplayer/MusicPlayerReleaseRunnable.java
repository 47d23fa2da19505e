/*
 * Starts playback on the activity's music control when run, and does nothing if that control is
 * null at that moment.
 */
package com.cyvolio.vodplayer;

/**
 * 在播放控制存在时开始播放
 */
public class MusicPlayerReleaseRunnable implements Runnable {

    public final MusicPlayerActivity activity;

    public MusicPlayerReleaseRunnable(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MusicPlayerActivity.getMusicControl(activity) != null) {
            MusicPlayerActivity.getMusicControl(activity).play();
        }
    }
}
