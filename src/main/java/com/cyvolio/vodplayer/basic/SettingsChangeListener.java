/*
 * Applies a screen size picked in the settings popup by storing it in the shared UiParam and
 * setting the render view size to its scale as a whole percent.
 */
package com.cyvolio.vodplayer.basic;

import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;
import com.cyvolio.vodplayer.basic.widget.PlayerMenuPopup;

/**
 * 设置变化的监听器
 */
public class SettingsChangeListener implements PlayerMenuPopup.MenuListener {
    public final VolumeMenuController controller;
    public final BasicVodPlayerView.UiParam uiParam;

    public SettingsChangeListener(VolumeMenuController controller, BasicVodPlayerView.UiParam uiParam) {
        this.controller = controller;
        this.uiParam = uiParam;
    }

    @Override
    public void onModeChanged(BasicVodPlayerView.ScreenSize screenSize, boolean userTouch) {
        // Stored so SettingsMenuClickListener checks the matching size button the next time the
        // popup opens.
        uiParam.screenSize = screenSize;
        // The cast truncates, so a scale of 0.75 gives 75.
        controller.playerView.setRenderViewSize((int) (screenSize.scale * 100));
    }

}
