/*
 * Runnable that calls setReportState(0) on its controller each time it runs.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

public class ZeroPositionTask implements Runnable {

    public final BasePlayerController controller;

    public ZeroPositionTask(BasePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.setReportState(0);
    }
}
