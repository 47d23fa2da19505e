package com.xl.basic.xlui.widget.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * Wraps another Handler on the same Looper and forwards each message to it. It prints and swallows
 * only WindowManager.BadTokenException, so that exception never propagates.
 */
public class ToastHandlerProxy extends Handler {

    public Handler target;

    /**
     * tar must be non-null, because its Looper is read first.
     */
    public ToastHandlerProxy(Handler tar) {
        super(tar.getLooper());
        target = tar;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String s = "TNHandlerProxy handleMessage() msg.what=" + msg.what;
            target.handleMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
