/*
 * Starts the embedded player when the card's play area is tapped, unless playback has already
 * started or the player is currently playing or paused.
 */
package com.xl.alvotia.module.feeds.feedsflow.viewholder;

import android.view.View;

import com.xl.alvotia.module.feeds.player.embedded.EmbeddedPlayerHolder;

public class PlayerClickListener implements View.OnClickListener {

    public final FlowBlogViewHolder holder;

    public PlayerClickListener(final FlowBlogViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (FlowBlogViewHolder.getEmbeddedPlayer(holder) != null) {
            // A started player is left alone, so repeated taps do not restart it.
            if (FlowBlogViewHolder.getEmbeddedPlayer(holder).started) {
                return;
            } else {
                final EmbeddedPlayerHolder playerHolder = FlowBlogViewHolder.getEmbeddedPlayer(holder);
                // 暂停或缓冲中时点击不重新开始播放
                boolean pausedOrBuffering = playerHolder.player != null
                        && (playerHolder.player.isPlaying() || playerHolder.player.isPaused());
                if (pausedOrBuffering) {
                    return;
                }
            }

        }

        // Reached when there is no embedded player yet, or it has not started and is neither
        // playing nor paused.
        FlowBlogViewHolder.startPlayer(holder);
    }
}
