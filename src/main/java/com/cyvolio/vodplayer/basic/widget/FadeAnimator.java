/*
 * Shows a view at once or fades its alpha to 0 over 450 ms. The current animator and target view
 * sit in fields that HideAnimatorListener reads when a fade ends, and that listener then sets the
 * view GONE, so call show to bring the view back at full alpha.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimator {

    public AnimatorListenerAdapter listener = new HideAnimatorListener(this);

    public ObjectAnimator animator;

    public View view;


    public void cancelAnimation() {
       if(animator != null) {
           animator.cancel();
           animator = null;
       }
    }

    public void show(View view) {
        if(animator != null && animator.isRunning()) {
            // Cancelling still fires onAnimationEnd, which sets the view GONE, so it must happen
            // before the visibility is set below.
            animator.cancel();
            animator = null;
        }

        this.view = view;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1.f);
    }

    public void fadeOut(View view, FadeListener fadeListener) {
        if(animator != null) {
            // The listener is detached first, so cancelling the old fade does not set the old view
            // GONE.
            animator.removeListener(listener);
            animator.cancel();
        }
        this.view = view;

        animator = ObjectAnimator.ofFloat(view, "alpha", 0f);
        animator.setDuration(450);
        animator.addListener(listener);
        animator.start();
    }

    public interface FadeListener {

    }
}
