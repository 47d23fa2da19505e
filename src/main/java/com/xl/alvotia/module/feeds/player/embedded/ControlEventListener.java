/*
 * Turns the player's state codes into card updates for one EmbeddedPlayerHolder; startPlayer wraps
 * it in a DelayedStateDispatcher on the holder's main-looper handler. Codes 32 and 33 ask the card
 * to release its player if hidden, and 33 also leaves fullscreen. Code 34 hides the player's own
 * controls and reveals the card's player container. Codes 16 and 17 consume the holder's started
 * flag, which startPlayer sets. Every branch that reaches the card casts the listener to
 * FlowBlogViewHolder, so the listener must be one.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import android.view.View;
import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class ControlEventListener implements BasePlayerController.OnPlayerStateChangeListener {
    public final EmbeddedPlayerHolder holder;

    public ControlEventListener(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayerStateChanged(int i, int info) {
        if (i == 32) {
            if (this.holder.getListener() != null) {
                ((FlowBlogViewHolder) this.holder.getListener()).releasePlayerIfHidden(false);
            }
        } else if (i == 33) {
            if (this.holder.getListener() != null) {
                ((FlowBlogViewHolder) this.holder.getListener()).releasePlayerIfHidden(true);
            }
            // Runs after the card is notified, and is a no-op when not fullscreen.
            EmbeddedPlayerHolder.exitFullscreenOf(this.holder);
        } else if (i == 34) {
            // Hides the player's controls and seek thumb, then hands the display to the card:
            // playLoading(false, null), container made visible, cover animated.
            if (this.holder.getPlayer() != null) {
                BasicVodPlayerView basicVodPlayerView = this.holder.getPlayer().playerView;
                if (basicVodPlayerView != null) {
                    basicVodPlayerView.hideControls();
                    basicVodPlayerView.setExternalSeekBarThumbeVisible(false);
                }
            }

            if (this.holder.getListener() != null) {
                FlowBlogViewHolder viewHolder = (FlowBlogViewHolder) this.holder.getListener();
                viewHolder.playLoading(false, null);
                viewHolder.playerContainer.setVisibility(View.VISIBLE);
                viewHolder.animateCover();
            }
        } else if (i != 16) {
            // Code 17 shows the controls and cancels auto-hide so they stay up.
            if (i == 17) {
                if (this.holder.getPlayer() != null) {
                    BasicVodPlayerView basicVodPlayerView2 = this.holder.getPlayer().playerView;
                    if (basicVodPlayerView2 != null) {
                        basicVodPlayerView2.showControls();
                        basicVodPlayerView2.setExternalSeekBarThumbeVisible(false);
                        basicVodPlayerView2.cancelAutoHide();
                    }
                }

                // started is true only for the first 16 or 17 event after startPlayer. That event
                // shows loading and clears the flag, and later 17 events call onPlayStart instead.
                if (this.holder.started) {
                    this.holder.started = false;
                    if (this.holder.getListener() != null) {
                        ((FlowBlogViewHolder) this.holder.getListener()).showPlayerLoading();
                    }
                } else if (this.holder.getListener() != null) {
                    ((FlowBlogViewHolder) this.holder.getListener()).onPlayStart();
                }
            }
        } else {
            // Code 16 follows the same started rule as 17, but it hides the controls, and later
            // events call onPlayEnd.
            if (this.holder.getPlayer() != null) {
                this.holder.getPlayer().hideControls();
            }
            if (this.holder.started) {
                this.holder.started = false;
                if (this.holder.getListener() != null) {
                    ((FlowBlogViewHolder) this.holder.getListener()).showPlayerLoading();
                }
            } else if (this.holder.getListener() != null) {
                ((FlowBlogViewHolder) this.holder.getListener()).onPlayEnd();
            }
        }
    }
}
