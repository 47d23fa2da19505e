/*
 * RelativeLayout that records a player state and hands it to onPlayerStateChanged, either at once
 * or 50 ms later through a main-looper ViewStateHandler. Each new state cancels any pending
 * delayed delivery, and getPlayerState returns the latest value even before it is delivered.
 */
package com.cyvolio.vodplayer.basic.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * <p>
 * View container to handle player state changed message.
 * </p>
 */
public class PlayerStateLayout extends RelativeLayout {

    public static class StateSnapshot implements Serializable {
    }

    public Handler stateHandler = new ViewStateHandler(this, Looper.getMainLooper());
    /**
     * Stays -1 until the first state is applied.
     */
    public int playerState = -1;

    public PlayerStateLayout(Context context) {
        super(context);
    }

    /**
     * Called by handler when delayed state changed message received.
     *
     * @param state new state
     */
    public void onPlayerStateChanged(int state) {
    }

    public final void applyPlayerState(int state, boolean delayed) {
        // Dropping pending messages first means that states A and then B applied within 50 ms
        // deliver only B.
        if (stateHandler.hasMessages(0x01)) {
            stateHandler.removeMessages(0x01);
        }
        playerState = state;

        if (delayed) {
            final Message message = Message.obtain();
            message.arg1 = state;
            // 0x01 must equal ViewStateHandler's WHAT_STATE_CHANGED, or the message is ignored.
            message.what = 0x01; // change state
            stateHandler.sendMessageDelayed(message, 50);
        } else {
            onPlayerStateChanged(state);
        }
    }

    public int getPlayerState() {
        return playerState;
    }

    public final void setPlayerState(int state) {
        // Always takes the delayed path.
        applyPlayerState(state, true);
    }

    public PlayerStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerStateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public PlayerStateLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
