/*
 * Keeps a list of player controllers and a currentPlayer slot, with a shared instance built
 * eagerly by InstanceHolder using a null marker.
 */
package com.xl.alvotia.module.feeds.player;

import com.cyvolio.vodplayer.basic.BasicPlayerController;

import java.util.ArrayList;
import java.util.List;

public class PlayerRegistry {
    public BasicPlayerController currentPlayer;
    public List<BasicPlayerController> players = new ArrayList<BasicPlayerController>();

    /**
     * The marker is neither stored nor read, so null is accepted.
     */
    public PlayerRegistry(PlayerMarker marker) {
    }

    public static class InstanceHolder {
        public static PlayerRegistry instance = new PlayerRegistry(null);
    }

    /**
     * Null controllers are ignored, and duplicates are not checked, so the same controller can be
     * listed twice.
     */
    public void addPlayer(BasicPlayerController basicVodPlayer) {
        if (basicVodPlayer == null) {
            return;
        }
        players.add(basicVodPlayer);
    }

    /**
     * Removes only the first matching entry, and clears currentPlayer when it was this controller,
     * even if the list did not hold it.
     */
    public void removePlayer(BasicPlayerController basicVodPlayer) {
        players.remove(basicVodPlayer);
        if (currentPlayer == basicVodPlayer) {
            currentPlayer = null;
        }
    }
}
