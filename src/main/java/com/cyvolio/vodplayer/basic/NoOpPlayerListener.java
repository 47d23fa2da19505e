/*
 * Binds an inner PlayerStateListener to a MusicPlayerController as its enclosing instance,
 * overriding none of its callbacks.
 */
package com.cyvolio.vodplayer.basic;

import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;

/**
 * 空实现的播放器事件监听
 */
public class NoOpPlayerListener extends BasePlayerController.PlayerStateListener {

    public NoOpPlayerListener(MusicPlayerController thisObj) {
        thisObj.super();
    }

}
