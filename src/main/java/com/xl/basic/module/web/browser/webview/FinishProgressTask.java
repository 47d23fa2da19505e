/*
 * Timer task that counts the bar from its current value up to 100, one step per tick. It then
 * cancels itself and posts the finish message, which hides and resets the bar.
 */
package com.xl.basic.module.web.browser.webview;

import android.os.Message;

import java.util.TimerTask;

public class FinishProgressTask extends TimerTask {
    public final ProgressController controller;

    public FinishProgressTask(ProgressController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.progressBar != null) {
            controller.finishProgress++;
            // Starting at 60, ticks post 61 through 100, and the 41st tick finishes, 720 ms after
            // the first at the 18 ms interval.
            if (controller.finishProgress <= 100) {
                Message msg = controller.handler.obtainMessage(ProgressController.MSG_PROGRESS_UPDATE,
                    controller.finishProgress, 0);
                controller.handler.sendMessage(msg);
            } else {
                controller.cancelFinishTask();
                Message msg = controller.handler.obtainMessage(ProgressController.MSG_PROGRESS_FINISH);
                controller.handler.sendMessage(msg);
            }
        }
    }
}
