/*
 * Runs whenever the resolution popup closes, by code or by touch. It re-enables control auto-hide
 * and shows the controls so they fade out again later.
 */
package com.cyvolio.vodplayer.basic;

import android.widget.PopupWindow;

/**
 * 消失的时候，恢复控制栏的自动消失
 */
public class ResolutionMenuDismissListener implements PopupWindow.OnDismissListener {
    public final PlayerMenuController menu;

    public ResolutionMenuDismissListener(PlayerMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        if (menu.playerView != null) {
            menu.playerView.setAutoHideControlsEnable(true);
            menu.playerView.showControlsAndAutoHide(true);
        }
    }
}
