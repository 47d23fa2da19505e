/*
 * Resolution popup change listener that keeps a reference to the PlayerMenuController it was
 * created for.
 */
package com.cyvolio.vodplayer.basic;

import com.cyvolio.vodplayer.basic.widget.ResolutionPopup;

/**
 * 分辨率菜单的切换监听
 */
public class ResolutionMenuItemListener implements ResolutionPopup.OnResolutionChangeListener {
    public final PlayerMenuController menu;

    public ResolutionMenuItemListener(PlayerMenuController menu) {
        this.menu = menu;
    }

}
