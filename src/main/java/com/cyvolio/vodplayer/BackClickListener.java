/*
 * Handles the back button on the fullscreen player view: it suspends the activity's player if one
 * exists, then finishes the hosting activity.
 */
package com.cyvolio.vodplayer;

import android.view.View;

public class BackClickListener implements android.view.View.OnClickListener {
    public final FullscreenPlayerActivity activity;

    public BackClickListener(FullscreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (FullscreenPlayerActivity.getPlayer(activity) != null) {
            FullscreenPlayerActivity.getPlayer(activity).suspend();
        }
        activity.finish();
    }
}
