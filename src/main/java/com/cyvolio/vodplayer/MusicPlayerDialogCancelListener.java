/*
 * Exits the player page whenever a dialog button it is registered for is pressed; neither the
 * dialog nor the button index is consulted.
 */
package com.cyvolio.vodplayer;

import android.content.DialogInterface;

/**
 * 弹窗按钮的点击监听器，点击后退出播放页
 */
public class MusicPlayerDialogCancelListener implements DialogInterface.OnClickListener {

    public final MusicPlayerActivity activity;

    public MusicPlayerDialogCancelListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        MusicPlayerActivity.exit(activity);
    }
}
