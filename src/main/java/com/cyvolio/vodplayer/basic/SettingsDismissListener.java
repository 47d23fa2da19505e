/*
 * Reacts to the settings popup closing by showing the controller's player controls again with
 * auto-hide turned on.
 */
package com.cyvolio.vodplayer.basic;

import android.widget.PopupWindow;

public class SettingsDismissListener implements PopupWindow.OnDismissListener {
    public final VolumeMenuController controller;

    public SettingsDismissListener(VolumeMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        // 重新显示控制栏并自动隐藏
        controller.playerView.showControlsAndAutoHide(true);
    }
}
