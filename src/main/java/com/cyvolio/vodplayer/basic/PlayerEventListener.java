/*
 * Forwards player-core events to a BasicPlayerController. The first rendered frame goes to its
 * listener's onStart, and a successful open is posted to the main thread as an OpenCompleteTask. A
 * failed open becomes onError, and state changes go to onStateChanged unless the host is ignoring
 * them.
 */
package com.cyvolio.vodplayer.basic;

import com.xl.basic.module.playerbase.vodplayer.base.control.BasePlayerController;
import com.xl.basic.module.playerbase.vodplayer.base.control.OpenCompleteTask;

/**
 * 播放器的事件回调处理
 */
public class PlayerEventListener extends BasePlayerController.PlayerStateListener {

    public final BasicPlayerController host;

    public PlayerEventListener(BasicPlayerController host) {
        // host.super() is required because PlayerStateListener is an inner class of
        // BasePlayerController, so host becomes its enclosing instance.
        host.super();
        this.host = host;
    }

    @Override
    public void onFirstFrameRender() {
        String tag = host.logTag;
        if (host.listener != null) {
            // 首帧开始渲染
            host.listener.onStart();
        }
    }

    @Override
    public void onOpenComplete(boolean isSuccess) {
        String tag = host.logTag;
        String message = "APlayerAndroid - onOpenComplete success = " + isSuccess;
        // 是否成功准备完毕
        if (isSuccess) {
            // 主线程中执行UI相关操作
            host.mainHandler.post(new OpenCompleteTask(host));
        } else {
            // The failure is reported under the name PlayerOpenFailException, with the host's
            // getErrorInfo as details.
            host.onError("PlayerOpenFailException", BasePlayerController.getErrorInfo(host));
        }
    }

    @Override
    public void onPlayStateChange(int currentState, int oldState) {
        String tag = host.logTag;
        String logInfo = "APlayerAndroid - onPlayStateChange currentState = " + currentState + " from oldState = " + oldState;
        if (!host.ignoreStateChange) {
            // 状态变更事件，新状态为currentState，原状态为oldState
            host.onStateChanged(currentState, oldState);
        }
    }
}
