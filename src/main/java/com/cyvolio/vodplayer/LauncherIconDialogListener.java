/*
 * Handles a dialog button press by raising the stored launcher-icon request count to at least 3.
 * It then creates a shortcut and leaves the player page through MusicPlayerActivity's static
 * helpers.
 */
package com.cyvolio.vodplayer;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.xl.basic.coreutils.android.SharedPrefs;

/**
 * 把桌面图标的请求次数记满，创建快捷方式后退出播放页
 */
public class LauncherIconDialogListener implements DialogInterface.OnClickListener {
    public final MusicPlayerActivity activity;

    public LauncherIconDialogListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPrefs prefs = SharedPrefs.getInstance(activity);
        int count = prefs.prefs.getInt("vod_player_launcher_icon_request_count", 0);
        // The count is only ever raised: a missing key or a stored 0 becomes 3, while a stored 5
        // is left as it is and nothing is written.
        if (count < 3) {
            count = 3;
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putInt("vod_player_launcher_icon_request_count", count);
            editor.apply();
        }
        MusicPlayerActivity.createShortcut(activity);
        MusicPlayerActivity.exit(activity);
    }
}
