/*
 * Broadcast receiver for the notification's button taps; PlayerNotification.createBroadcastIntent
 * aims their PendingIntents at this class. It reads the current media source's identifiers for
 * reporting, then maps the play/pause, previous and next actions to player.onProgress codes and
 * reports each tap through FeedsHelper. The favorite action is matched but changes nothing.
 */
package com.cyvolio.vodplayer.foreground;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xl.basic.coreutils.misc.FeedsHelper;
import com.xl.basic.module.playerbase.vodplayer.base.bean.VodParam;
import com.xl.basic.module.playerbase.vodplayer.base.source.MediaSource;
import com.cyvolio.vodplayer.basic.MusicPlayerController;

public class PlayerNotiReceiver extends BroadcastReceiver {

    public static final String TAG = MusicPlayerManager.TAG;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        MusicPlayerManager playerManager = MusicPlayerManager.getInstance();
        MusicPlayerController player = playerManager.player;
        // With no player there is nothing to control or report, so the tap is dropped.
        if (null == player) {
            return;
        }
        MediaSource mediaSource = player.mediaSource;
        // Empty defaults let the reports run even when the source or its parameters are missing.
        String resId = "";
        String resPubId = "";
        String title = "";
        VodParam param = mediaSource != null ? mediaSource.param : null;
        if (null != param) {
            resId = param.resId;
            title = param.title;
            resPubId = param.resPublishId;
        }
        if ("com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:play_pause".equals(action)) {
            // The report follows the state before the player call below: a playing player reports
            // pause, a stopped one reports play.
            if (player.isPlaying()) {
                FeedsHelper.reportShareOpen(resId, resPubId, title, "pause");
            } else {
                FeedsHelper.reportShareOpen(resId, resPubId, title, "play");
            }
            player.onProgress(3);
        } else if ("com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:skip_prev".equals(action)) {
            player.onProgress(7);
            FeedsHelper.reportShareOpen(resId, resPubId, title, "last");
        } else if ("com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:skip_next".equals(action)) {
            player.onProgress(8);
            FeedsHelper.reportShareOpen(resId, resPubId, title, "next");
        } else if ("com.tordatec.videobuddy.ACTION_MINI_PLAYER_CLICK:favorite".equals(action)) {
            // favorite clicks are not handled here
        }
    }
}
