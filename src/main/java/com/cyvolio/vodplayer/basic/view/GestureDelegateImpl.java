/*
 * Gesture delegate with no methods of its own; PlayerGestureView casts it back to this type to
 * reach the player view it holds.
 */
package com.cyvolio.vodplayer.basic.view;

public class GestureDelegateImpl implements PlayerGestureView.GestureDelegate {

    public final BasicVodPlayerView playerView;

    public GestureDelegateImpl(BasicVodPlayerView playerView) {
        this.playerView = playerView;
    }
}
