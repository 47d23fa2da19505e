/*
 * Cancels and clears a PlayerBackground's animator when its view is detached from the window, so a
 * running fade stops updating a view that is off screen; attaching the view does nothing.
 */
package com.cyvolio.vodplayer.misc;

import android.view.View;

public class DetachCancelListener implements View.OnAttachStateChangeListener {

    public final PlayerBackground owner;

    public DetachCancelListener(PlayerBackground owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // If no animator is set, detaching does nothing.
        if(PlayerBackground.getAnimator(owner) != null){
            PlayerBackground.getAnimator(owner).cancel();
            PlayerBackground.setAnimator(owner, null);
        }
    }
}
