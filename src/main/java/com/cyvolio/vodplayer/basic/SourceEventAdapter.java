package com.cyvolio.vodplayer.basic;

import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;

/**
 * 播放源事件的回调
 */
public class SourceEventAdapter implements MediaSource.SourceListener {
    /**
     * Keeps the controller; declares no source callbacks itself.
     */
    public final BasicPlayerController host;

    public SourceEventAdapter(BasicPlayerController host) {
        this.host = host;
    }

}
