package com.cyvolio.vodplayer.basic.music;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.cyvolio.vodplayer.misc.PlayerBackground;

/**
 * Glide target that puts a loaded cover into the player background with a 600 ms fade from the
 * current background.
 */
public class DiscCoverTarget extends SimpleTarget<Bitmap> {

    public final DiscLayout discLayout;

    public DiscCoverTarget(DiscLayout discLayout) {
        this.discLayout = discLayout;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // Without a background helper on the layout, the loaded bitmap is dropped.
        if (DiscLayout.getBgViewHelper(discLayout) != null) {
            PlayerBackground background = DiscLayout.getBgViewHelper(discLayout);
            ValueAnimator animator = background.transitionAnimator;
            // Any running fade is cancelled and cleared first, so the null check below always
            // creates a fresh animator whose listeners serve only this transition.
            if (animator != null) {
                animator.cancel();
                background.transitionAnimator = null;
            }
            Drawable drawable = FeedsHelper.bitmapToDrawable(background.targetView.getContext(), bitmap);
            PlayerBackground.FadeTransition transition =
                    new PlayerBackground.FadeTransition(background.targetView, drawable, background.currentBackground);
            // The cover goes into its layer before the layers become the view background, so the
            // first frame already holds it.
            transition.layers.setDrawableByLayerId(PlayerBackground.COVER_LAYER_ID, transition.coverDrawable);
            transition.targetView.setBackground(transition.layers);
            // Fade the new cover in over the old background
            if (background.transitionAnimator == null) {
                background.transitionAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                background.transitionAnimator.setDuration(600L);
                background.transitionAnimator.addUpdateListener(transition);
                background.transitionAnimator.addListener(transition);
            }
            background.transitionAnimator.start();
        }
    }
}
