/*
 * Receives a bitmap loaded by Glide and fades it in as the player's disc background. Any fade
 * still running on the shared PlayerBackground is cancelled first, then the bitmap becomes a cover
 * drawable in the foreground layer of the background's layer drawable. A 600 ms animator from 0 to
 * 1 then drives BackgroundFadeListener, which handles both the per-frame updates and the start and
 * end callbacks.
 */
package com.cyvolio.vodplayer.basic.music;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.xl.basic.coreutils.misc.FeedsHelper;
import com.cyvolio.vodplayer.misc.PlayerBackground;

public class DiscCoverTarget extends SimpleTarget<Bitmap> {

    public final DiscLayout discLayout;

    public DiscCoverTarget(DiscLayout discLayout) {
        this.discLayout = discLayout;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // Nothing is drawn when the disc layout has no background helper, and the loaded bitmap is
        // then dropped.
        if (discLayout.bgViewHelper != null) {
            PlayerBackground background = discLayout.bgViewHelper;
            ValueAnimator animator = background.animator;
            // Cancelling and clearing the old animator first stops two fades from driving the same
            // layers at once.
            if (animator != null) {
                animator.cancel();
                background.animator = null;
            }
            Drawable drawable = FeedsHelper.createCoverDrawable(background.view.getContext(), bitmap);
            PlayerBackground.BackgroundFadeListener transition =
                    new PlayerBackground.BackgroundFadeListener(background.view, drawable, background.backgroundLayers);
            transition.layerDrawable.setDrawableByLayerId(PlayerBackground.playerForegroundId, transition.drawable);
            transition.view.setBackground(transition.layerDrawable);
            // Fade the new cover in over the old background
            if (background.animator == null) {
                // The animator was cleared just above whenever one existed, so a new one is built
                // on every call.
                background.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                background.animator.setDuration(600L);
                background.animator.addUpdateListener(transition);
                background.animator.addListener(transition);
            }
            background.animator.start();
        }
    }
}
