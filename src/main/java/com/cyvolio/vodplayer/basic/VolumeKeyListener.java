/*
 * Changes music volume by one step per volume key while the settings popup's content has key
 * focus. It keeps UiParam.viewWidth within 0..100, updates the popup slider if the popup is
 * showing, and applies the value through setVolumeLevel.
 */
package com.cyvolio.vodplayer.basic;

import android.view.KeyEvent;
import android.view.View;

import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class VolumeKeyListener implements View.OnKeyListener {
    public final VolumeMenuController controller;
    public final BasicVodPlayerView.UiParam uiParam;

    public VolumeKeyListener(VolumeMenuController controller, final BasicVodPlayerView.UiParam uiParam) {
        this.controller = controller;
        this.uiParam = uiParam;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: // 增加音量
                // The compound assignment truncates back to an int: 50 becomes 56, since 56.67 is
                // cut down.
                uiParam.viewWidth += 6.6666665F;
                if (uiParam.viewWidth > 100) {
                    uiParam.viewWidth = 100;
                }
                if (controller.settingsPopup.isShowing()) {
                    controller.settingsPopup.setVoiceProgress(uiParam.viewWidth, 100);
                }
                controller.setVolumeLevel(uiParam.viewWidth);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN: // 减低音量
                // Going down, 50 becomes 43, since 43.33 is cut down.
                uiParam.viewWidth -= 6.6666665F;
                if (uiParam.viewWidth < 0)
                    uiParam.viewWidth = 0;
                if (controller.settingsPopup.isShowing()) {
                    controller.settingsPopup.setVoiceProgress(uiParam.viewWidth, 100);
                }
                controller.setVolumeLevel(uiParam.viewWidth);
                return true;
            // Other keys return false, so they reach the normal key handling.
            default:
                return false;
        }
    }
}
