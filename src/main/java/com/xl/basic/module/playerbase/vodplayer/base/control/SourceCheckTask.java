/*
 * Delayed check that opens the player for a media source only while that source is still the
 * controller's current one.
 */
package com.xl.basic.module.playerbase.vodplayer.base.control;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

/**
 * 源状态检测任务
 */
public class SourceCheckTask implements Runnable {

    public final SourceListener listener;
    public final MediaSource source;

    public SourceCheckTask(SourceListener listener, MediaSource source) {
        this.listener = listener;
        this.source = source;
    }

    @Override
    public void run() {
        // This is a reference comparison, so a task created before the controller switched to
        // another source does nothing.
        if (source == listener.controller.mediaSource) {
            listener.controller.openPlayer();
        }
    }
}
