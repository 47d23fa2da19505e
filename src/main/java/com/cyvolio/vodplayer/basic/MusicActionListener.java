/*
 * Callback that takes an integer action code through onAction and also counts as a
 * PlaybackControl.
 */
package com.cyvolio.vodplayer.basic;

public interface MusicActionListener extends PlaybackControl {
    /**
     * The controller calls this for action codes 100, 102, 103 and 104, passing the code
     * unchanged.
     */
    void onAction(int action);
}
