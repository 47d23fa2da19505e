package com.xl.basic.module.playerbase.vodplayer.base.control;

/**
 * Runs onOpenSuccess on the thread of the handler that posts it.
 */
public class OpenCompleteTask implements Runnable {
    public final BasePlayerController owner;

    public OpenCompleteTask(BasePlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onOpenSuccess();
    }
}
