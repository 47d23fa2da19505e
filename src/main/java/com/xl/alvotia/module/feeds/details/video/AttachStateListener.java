/*
 * Watches the play page's root view and destroys that page's player as soon as the view is
 * detached from its window; attaching the view triggers no player work.
 */
package com.xl.alvotia.module.feeds.details.video;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final VideoPlayFragment owner;

    public AttachStateListener(VideoPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        String message = VideoPlayFragment.tagOf(owner) + " onViewAttachedToWindow";
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        String message = VideoPlayFragment.tagOf(owner) + " onViewDetachedFromWindow";
        // destroyPlayer closes, releases and unregisters the controller and sets needsInit, so the
        // next time the page becomes visible it builds a fresh controller.
        VideoPlayFragment.destroyPlayerOf(owner);
    }
}
