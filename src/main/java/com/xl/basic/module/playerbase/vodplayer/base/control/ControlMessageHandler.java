/*
 * Handles no messages: handleMessage returns false, so a Handler using this callback falls through
 * to its own handleMessage.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import android.os.Handler;
import android.os.Message;

public class ControlMessageHandler implements Handler.Callback {

    public ControlMessageHandler(BasePlayerController controller) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
