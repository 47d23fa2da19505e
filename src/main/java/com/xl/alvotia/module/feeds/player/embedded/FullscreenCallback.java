/*
 * Player listener that moves one holder's view from the card container to the activity's content
 * view when entering fullscreen. Entering hides the status bar, picks an orientation from the
 * video size, switches to screen mode 0, and turns on gestures and the back button. The holder's
 * exitFullscreen undoes each step.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyvolio.vodplayer.basic.BasicPlayerController;

/**
 * The fullscreen button toggles fullscreen: it exits when fullscreen, otherwise it enters.
 */
public class FullscreenCallback extends BasicPlayerController.PlayerListener {
    public final EmbeddedPlayerHolder holder;

    public FullscreenCallback(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onToggleFullscreen(BasicPlayerController basicVodPlayer) {
        if (this.holder.fullscreen) {
            this.holder.exitFullscreen();
        } else {
            if (!this.holder.fullscreen) {
                Activity activity = this.holder.getActivity();
                // Full screen hides the status bar.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (this.holder.player != null) {
                    // Taller-than-wide video uses sensor portrait, anything else sensor
                    // landscape. With no player it defaults to landscape.
                    activity.setRequestedOrientation(this.holder.player.getVideoWidth() < this.holder.player.getVideoHeight() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }

                // Removed from the card first, because a view can have only one parent, then added
                // to fill the content view.
                this.holder.container.removeView(this.holder.playerView);
                this.holder.getContentView().addView(this.holder.playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (this.holder.player != null && this.holder.player.playerView != null) {
                    this.holder.player.setScreenMode(0);
                    this.holder.player.playerView.setGestureControlEnable(true);
                    this.holder.player.playerView.setBackBtnVisibility(0);
                }
                // Set last; exitFullscreen checks this flag before undoing anything.
                this.holder.fullscreen = true;
            }

        }
    }
}
