/*
 * Routes the pull-down finish gesture to onBackPressed, so it takes the same handleExit path as
 * the back key.
 */
package com.cyvolio.vodplayer;

import com.cyvolio.vodplayer.widget.PullDownFinishLayout;

public class MusicPlayerFinishListener implements PullDownFinishLayout.OnFinishListener {
    public final MusicPlayerActivity activity;

    public MusicPlayerFinishListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.onBackPressed();
    }
}
