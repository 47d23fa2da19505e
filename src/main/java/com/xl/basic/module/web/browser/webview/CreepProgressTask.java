/*
 * Timer task that creeps the bar while the page reports under 90. Each tick adds one to
 * creepProgress and posts 0.9 times that value plus 0.1 times the page value to the main-thread
 * handler.
 */
package com.xl.basic.module.web.browser.webview;

import android.os.Message;

import java.util.TimerTask;

public class CreepProgressTask extends TimerTask {
    public final ProgressController controller;

    public CreepProgressTask(ProgressController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void run() {
        // Posting stops once creepProgress reaches 91. With the page at 50, that last value is
        // 81.9 + 5 = 86.9, shown as 86 after truncation.
        if (controller.progressBar != null && controller.creepProgress <= 90) {
            controller.creepProgress++;
            // Blend the creeping value with the progress reported by the page
            double percent = 0.9 * controller.creepProgress + 0.1 * controller.barProgress;
            Message msg = controller.handler
                .obtainMessage(ProgressController.MSG_PROGRESS_UPDATE, (int) percent, 0);
            controller.handler.sendMessage(msg);
        }
    }
}
