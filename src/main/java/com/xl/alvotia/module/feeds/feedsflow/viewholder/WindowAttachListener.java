/*
 * When the card leaves the window, clears its visible and auto-play-boundary flags and pauses its
 * embedded player unless that player is fullscreen; attaching does nothing.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

public class WindowAttachListener implements View.OnAttachStateChangeListener {

    public final FlowBlogViewHolder holder;

    public WindowAttachListener(final FlowBlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        String str = FlowBlogViewHolder.TAG;
        FlowBlogViewHolder.setScrolledToVisible(holder, false);
        FlowBlogViewHolder.setScrolledToAutoPlayBoundary(holder, false);
        // Skipping fullscreen players keeps playback going when the card is detached during
        // fullscreen viewing.
        if (FlowBlogViewHolder.getEmbeddedPlayer(holder) != null
                && !FlowBlogViewHolder.getEmbeddedPlayer(holder).fullscreen) {
            FlowBlogViewHolder.pauseHolderPlayer(holder);
        }
    }
}
