/*
 * When the animation ends, hides the target view and, if the gesture view has a listener, reports
 * the GONE state to it.
 */
package com.cyvolio.vodplayer.basic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimatorHideListener extends AnimatorListenerAdapter {

    public final PlayerGestureView gestureView;
    public final View target;

    public AnimatorHideListener(PlayerGestureView gestureView, View target) {
        this.gestureView = gestureView;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        target.setVisibility(View.GONE);
        // viewListener is cast to GestureViewListener, so any object assigned to it must implement
        // that interface.
        if (gestureView.viewListener != null) {
            ((GestureViewListener) gestureView.viewListener).onGestureStateChanged(View.GONE);
        }
    }
}
