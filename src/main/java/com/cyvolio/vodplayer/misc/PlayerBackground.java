/*
 * Sets up a view's background as a LayerDrawable with a background layer and a foreground layer,
 * and cancels the fade animator when the view detaches. BackgroundFadeListener runs a fade: on
 * each frame it sets the new drawable's alpha from the animated fraction. When the fade ends, it
 * installs a copy of that drawable as the background layer. The animator is stored on the instance
 * through the static getAnimator and setAnimator.
 */
package com.cyvolio.vodplayer.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.cyvolio.vodplayer.R;

public class PlayerBackground {

    public LayerDrawable backgroundLayers;
    public View view;
    public ValueAnimator animator;
    public View.OnAttachStateChangeListener detachListener;

    public static final int playerBackgroundId = R.id.player_background;
    public static final int playerForegroundId = R.id.player_foreground;

    public PlayerBackground(View view){
        detachListener = new DetachCancelListener(this);
        this.view = view;
        // The cast needs the resource to be a LayerDrawable with layers whose ids are
        // player_background and player_foreground.
        LayerDrawable d = (LayerDrawable) view.getContext().getResources().getDrawable(R.drawable.player_bg_layer_drawable);
        int bg = view.getContext().getResources().getColor(R.color.vod_music_player_bg_default_color);
        ColorDrawable colorDrawable = new ColorDrawable(bg);
        // Both layers start out as the same ColorDrawable instance, filled with the default color.
        d.setDrawableByLayerId(playerBackgroundId, colorDrawable);
        d.setDrawableByLayerId(playerForegroundId, colorDrawable);
        backgroundLayers = d;
        view.setBackground(backgroundLayers);
        attachDetachListener();
    }

    public static ValueAnimator getAnimator(PlayerBackground background) {
        return background.animator;
    }

    public static ValueAnimator setAnimator(PlayerBackground background, ValueAnimator animator) {
        background.animator = animator;
        return animator;
    }

    public final void attachDetachListener() {
        // Removing the listener before adding it keeps it registered only once if this method is
        // called again.
        view.removeOnAttachStateChangeListener(detachListener);
        view.addOnAttachStateChangeListener(detachListener);
    }

    public static Drawable copyDrawable(Drawable original){
        Drawable.ConstantState state = original.getConstantState();
        // Returns a new drawable that shares the constant state, or the original itself when it
        // has no constant state.
        return state != null ? state.newDrawable() : original;
    }

    public static class BackgroundFadeListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        public Drawable drawable;
        public View view;
        public LayerDrawable layerDrawable;
        public BackgroundFadeListener(View view, Drawable drawable, LayerDrawable layerDrawable){
            this.drawable = drawable;
            this.view = view;
            this.layerDrawable = layerDrawable;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animator must produce Float values, or this cast throws. For example, a value of
            // 0.5 gives alpha 127.
            int value = (int) (255 * (float) animation.getAnimatedValue());
            if(this.drawable != null){
                this.drawable.setAlpha(value);
                this.view.setBackground(layerDrawable);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(this.drawable != null){
                this.drawable.setAlpha(255);
                // The background layer receives a copy of the drawable at full alpha.
                this.layerDrawable.setDrawableByLayerId(playerBackgroundId, copyDrawable(drawable));
            }
            // Clearing the drawable turns any later update callbacks into no-ops.
            this.drawable = null;
        }
    }
}
