/*
 * Translates native player events into calls on the wrapper's current listener and its controller.
 * Each handler reads APlayerWrapper.listener afresh, so events arriving after release, or before a
 * listener is set, are ignored. Buffer, completion and seek events reach the controller by casting
 * the listener to BasePlayerController.PlayerStateListener. Open, state-change and first-frame
 * events go to the listener directly.
 */
package com.xl.basic.module.playerbase.vodplayer.base.core;

import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;

public class PlayerEventBridge implements APlayerWrapper.APlayerListeners {

    public final APlayerWrapper player;

    public PlayerEventBridge(APlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onBuffer(final int progress) {
        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            BasePlayerController controller = ((BasePlayerController.PlayerStateListener) l).getController();
            if (!controller.ignoreStateChange) {
                int bufferState = 1;
                if (progress == 100) {
                    controller.sourceOpened = false;
                    bufferState = 3;
                } else if (!controller.sourceOpened) {
                    controller.sourceOpened = true;
                    bufferState = 2;
                }
                controller.onPlayerEvent(bufferState, progress);
            }
        }
    }

    @Override
    public void onFirstFrameRender() {
        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            l.onFirstFrameRender();
        }
    }

    @Override
    public void onOpenComplete(boolean success) {
        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            l.onOpenComplete(success);
        }
    }

    @Override
    public void onPlayComplete(String message) {
        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            BasePlayerController controller = ((BasePlayerController.PlayerStateListener) l).getController();
            if ("0x0".contentEquals(message)) {
                controller.onLoadingChanged(false);
            } else if ("0x1".contentEquals(message)) {
                controller.onLoadingChanged(true);
            } else if ("0x80000001".contentEquals(message)) {
                // this result needs no handling
            } else {
                controller.onInfo(message, BasePlayerController.getErrorInfo(controller));
            }
        }
    }

    @Override
    public void onPlayStateChange(int state, int oldState) {
        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            l.onPlayStateChange(state, oldState);
        }
    }

    @Override
    public void onReCreateHwDecoder() {
    }

    @Override
    public void onSeekComplete() {
        APlayerWrapper wrapper = player;
        // Cleared before the listener check, so the flag resets even when no listener is attached.
        wrapper.seeking = false;

        APlayerWrapper.PlayerListener l = player.listener;
        if (l != null) {
            BasePlayerController controller = ((BasePlayerController.PlayerStateListener) l).getController();
            // stopTask resets the seek type 3000 ms later, while the end of the seek's loading is told
            // right away.
            controller.mainHandler.postDelayed(controller.stopTask, 3000L);
            // Reports the same event 3 with progress 100 that onBuffer sends when buffering
            // reaches 100, but leaves sourceOpened unchanged.
            controller.onPlayerEvent(3, 100);
        }
    }

    @Override
    public void onShowSubtitle(String subtitle) {
    }
}
