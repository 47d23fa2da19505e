/*
 * Exits the player page through MusicPlayerActivity.exit whenever the view it is attached to is
 * clicked, whichever view that is.
 */
package com.cyvolio.vodplayer;

import android.view.View;

/**
 * 点击后退出播放页
 */
public class MusicPlayerClickListener implements View.OnClickListener {
    public final MusicPlayerActivity activity;

    public MusicPlayerClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        MusicPlayerActivity.exit(activity);
    }
}
