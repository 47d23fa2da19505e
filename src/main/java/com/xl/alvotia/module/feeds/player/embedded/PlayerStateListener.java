/*
 * Action listener that, on action type 10, asks the manager to destroy the player if this holder's
 * controller view is the registered host; other action types are ignored.
 */
package com.xl.alvotia.module.feeds.player.embedded;

import com.cyvolio.vodplayer.basic.MusicActionListener;

public class PlayerStateListener implements MusicActionListener {
    public final EmbeddedPlayerHolder holder;

    public PlayerStateListener(EmbeddedPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAction(int actionType) {
        // Skipped once destroy has nulled the controller.
        if (actionType == 10 && holder.getPlayer() != null) {
            EmbeddedPlayerManager.getInstance().checkAndDestroyPlayerForHost(holder.getPlayer().playerView);
        }
    }
}
