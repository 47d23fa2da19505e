/*
 * Holds the video detail player's views and layout state. It sizes the player container, fades out
 * the cover, and saves or restores the fullscreen flag and player height. bindViews must run
 * before updatePlayerHeight or fadeOutCover, since both use the views and the FadeAnimator it
 * creates.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.xl.alvotia.module.feeds.R;
import com.cyvolio.vodplayer.basic.widget.FadeAnimator;
import com.cyvolio.vodplayer.basic.widget.RiseNumberTextView;

public class VideoPlayerHelper {

    public ImageView posterView;
    public RiseNumberTextView loadingText;
    public View loadingView;

    public View coverView;

    public ViewGroup playerContainer;
    public int playerHeight;

    public FadeAnimator coverHelper;
    public boolean isFullscreen = false;
    public boolean isLoading = false;

    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }

        // Missing keys keep current values; when fullscreen, the saved height is not applied.
        this.isFullscreen = state.getBoolean("extra_save_key_is_fullscreen", this.isFullscreen);
        if (!this.isFullscreen) {
            playerHeight = state.getInt("extra_save_key_player_height", this.playerHeight);
        }
    }

    public void saveState(Bundle state) {
        if (state == null) {
            return;
        }

        // Height is written even while fullscreen; restoreState decides whether to use it.
        state.putInt("extra_save_key_player_height", playerHeight);
        state.putBoolean("extra_save_key_is_fullscreen", isFullscreen);
    }

    /**
     * 设置播放窗口高度
     */
    public void updatePlayerHeight() {
        ViewGroup.LayoutParams cp = playerContainer.getLayoutParams();

        Context context = playerContainer.getContext();
        // A non-positive height means none is known yet. The height becomes 9/16 of the shorter
        // screen side, but no less than the default dimension; for example, a 1080 side gives 1080
        // * 9 / 16 = 607 pixels. A non-positive screen size uses the default, and the result is
        // kept for later calls.
        if (playerHeight <= 0) {
            int defaultHeight = context.getResources()
                    .getDimensionPixelSize(R.dimen.feeds_details_small_player_height);
            int deviceWidth = Math.min(CommonUtils.getScreenWidth(context), CommonUtils.getScreenHeight(context));
            playerHeight = deviceWidth > 0 ? Math.max(deviceWidth * 9 / 16, defaultHeight) : defaultHeight;
        }

        cp.height = playerHeight;
        playerContainer.setLayoutParams(cp);
    }

    public void fadeOutCover() {
        // Returns if the cover is not showing or its fade is still running, so repeated calls
        // start one fade.
        if (coverView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (coverView.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = coverHelper.animator;
            if (animator != null && animator.isRunning()) {
                return;
            }
            coverHelper.fadeOut(coverView, null);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        this.isFullscreen = fullscreen;
    }

    public void bindViews(Activity activity) {
        playerContainer = activity.findViewById(R.id.details_player_container);
        coverView = activity.findViewById(R.id.crack_cover);
        coverHelper = new FadeAnimator();
        // The cover starts shown until fadeOutCover hides it.
        coverHelper.show(coverView);

        loadingView = activity.findViewById(R.id.crack_loading);
        loadingText = activity.findViewById(R.id.crack_loading_text);

        posterView = activity.findViewById(R.id.video_poster);
    }
}
