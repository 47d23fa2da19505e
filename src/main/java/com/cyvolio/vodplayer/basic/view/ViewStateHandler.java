/*
 * Main-looper Handler that passes arg1 of each what-1 message to the layout's onPlayerStateChanged
 * and ignores any other message code.
 */
package com.cyvolio.vodplayer.basic.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * <p>
 * View on handler
 * 处理消息
 * </p>
 */
public class ViewStateHandler extends Handler {

    /**
     * Must match the 0x01 code that PlayerStateLayout posts for delayed state changes.
     */
    private static final int WHAT_STATE_CHANGED = 1;   // player state changed

    public final PlayerStateLayout layout;

    public ViewStateHandler(PlayerStateLayout layout, Looper mainLooper) {
        super(mainLooper);
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_STATE_CHANGED:
                final int state = msg.arg1;
                layout.onPlayerStateChanged(state);
                break;
        }
    }
}
