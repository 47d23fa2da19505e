/*
 * Player callbacks for the fullscreen activity. On start it orients the screen from the playing
 * video's size, landscape when the width is at least the height. Any intercept request finishes
 * the activity and is reported as handled.
 */
package com.cyvolio.vodplayer;

import android.content.pm.ActivityInfo;

import com.cyvolio.vodplayer.basic.BasicPlayerController;

public class FullscreenPlayerListener extends BasicPlayerController.PlayerListener {
    public final FullscreenPlayerActivity activity;

    public FullscreenPlayerListener(FullscreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        FullscreenPlayerActivity host = activity;
        host.setRequestedOrientation(
                FullscreenPlayerActivity.getPlayer(host).getVideoWidth() >= FullscreenPlayerActivity.getPlayer(activity).getVideoHeight() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    @Override
    public boolean shouldIntercept(BasicPlayerController controller) {
        activity.finish();
        return true;
    }
}
