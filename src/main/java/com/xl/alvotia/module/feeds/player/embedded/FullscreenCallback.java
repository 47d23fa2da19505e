package com.xl.alvotia.module.feeds.player.embedded;

import android.app.Activity;
import android.view.ViewGroup;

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
                // 1024 is FLAG_FULLSCREEN, which hides the status bar.
                activity.getWindow().addFlags(1024);
                if (this.holder.player != null) {
                    // Taller-than-wide video uses sensor portrait (7), anything else sensor
                    // landscape (6). With no player it defaults to landscape.
                    activity.setRequestedOrientation(this.holder.player.getVideoWidth() < this.holder.player.getVideoHeight() ? 7 : 6);
                } else {
                    activity.setRequestedOrientation(6);
                }

                // The view moves from the card container to the activity's content view, so the
                // same player keeps playing without reopening.
                this.holder.container.removeView(this.holder.playerView);
                this.holder.getContentView().addView(this.holder.playerView, new ViewGroup.LayoutParams(-1, -1));
                if (this.holder.player != null && this.holder.player.playerView != null) {
                    this.holder.player.setScreenMode(0);
                    this.holder.player.playerView.setGestureControlEnable(true);
                    this.holder.player.playerView.setBackBtnVisibility(0);
                }
                this.holder.fullscreen = true;
            }

        }
    }
}
