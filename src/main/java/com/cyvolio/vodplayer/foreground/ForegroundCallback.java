/*
 * Screen-event observer owned by MusicPlayService: it ignores screen-on and, when the screen turns
 * off while the manager's shared player is playing, asks its service to refresh.
 */
package com.cyvolio.vodplayer.foreground;

import android.content.Context;
import android.content.Intent;

import com.xl.basic.appcommon.android.BroadcastObserver;
import com.cyvolio.vodplayer.basic.MusicPlayerController;

public class ForegroundCallback extends BroadcastObserver {
    public final MusicPlayService service;

    public ForegroundCallback(MusicPlayService service) {
        this.service = service;
    }

    @Override
    public void onScreenOn(Context context, Intent intent) {
        // do nothing
    }

    @Override
    public void onScreenOff(Context context, Intent intent) {
        MusicPlayerController player = MusicPlayerManager.getInstance().player;
        // Both checks are needed, because the manager's player stays null until setPlayer assigns
        // one.
        if (null != player && player.isPlaying()) {
            MusicPlayService.refreshService(service);
        }
    }
}
