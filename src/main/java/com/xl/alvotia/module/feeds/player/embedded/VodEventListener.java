/*
 * Playback observer that passes info codes 3 and 4 to the card as onPlayerState(true) and
 * onPlayerState(false); its other callbacks do nothing.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.xl.alvotia.module.feeds.feedsflow.viewholder.FlowBlogViewHolder;
import com.cyvolio.vodplayer.basic.PlaybackStateObserver;

public class VodEventListener implements PlaybackStateObserver {
    public final EmbeddedPlayerHolder holder;

    public VodEventListener(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayStateChanged(int i) {

    }

    @Override
    public void onProgressChanged(int progress, int info2) {

    }

    @Override
    public void onInfo(int what, int extra, Object obj) {
        // Code 3 is passed on only while the controller is playing, and code 4 is passed on
        // regardless of play state.
        if (what == 3) {
            if (this.holder.getListener() != null && this.holder.getPlayer().isPlaying()) {
                ((FlowBlogViewHolder) this.holder.getListener()).onPlayerState(true);
            }
        } else if (what == 4 && this.holder.getListener() != null) {
            ((FlowBlogViewHolder) this.holder.getListener()).onPlayerState(false);
        }
    }

    @Override
    public void onSourceChanged(MediaSource playSource) {

    }
}
