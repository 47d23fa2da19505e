/*
 * Increments the controller's tickCount on each run and reports it through onPositionChanged only
 * while the controller is ready. It then posts controller.progressTask to the main handler again
 * after 1000 ms.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

/**
 * 每秒累加计时，就绪时回调进度
 */
public class PlayTimeTask implements Runnable {

    public final BasePlayerController controller;

    public PlayTimeTask(BasePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.tickCount++;
        if (controller.ready) {
            controller.onPositionChanged(controller.tickCount);
        }
        controller.mainHandler.postDelayed(controller.progressTask, 1000);
    }
}
