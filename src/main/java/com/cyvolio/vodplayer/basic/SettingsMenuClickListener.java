/*
 * Opens the settings popup from the menu button after syncing it with the current state. It reads
 * the system volume and window brightness into the shared UiParam and sets both sliders. It then
 * checks the radio buttons for the stored screen size and fit mode, and shows the popup at the end
 * edge.
 */
package com.cyvolio.vodplayer.basic;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

/**
 * 开启设置菜单栏
 */
public class SettingsMenuClickListener implements View.OnClickListener {
    public final VolumeMenuController controller;

    public SettingsMenuClickListener(VolumeMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        BasicVodPlayerView.UiParam uiParam = controller.playerView.getUiParam();
        // Read again on every open, so the sliders reflect volume or brightness changed elsewhere
        // since the last open.
        uiParam.viewWidth = controller.getVolumePercent();
        uiParam.viewHeight = BrightnessHelper.instance.getWindowBrightness(v);

        controller.settingsPopup.setVoiceProgress(uiParam.viewWidth, 100);
        // Max 255 matches the range BrightnessSeekBarListener clamps to, just as the volume
        // slider's 100 matches getVolumePercent.
        controller.settingsPopup.brightnessSeekBar.setMax(255);
        controller.settingsPopup.brightnessSeekBar.setProgress(uiParam.viewHeight);

        if (uiParam.screenSize != null) {
            // sizeFlag is false only while the button is checked from code, so code reading it can
            // tell this from a user tap; adapterFlag below works the same way.
            controller.settingsPopup.sizeFlag = false;
            switch (uiParam.screenSize) {
                case SIZE_75:
                    controller.settingsPopup.size75Button.setChecked(true);
                    break;
                case SIZE_50:
                    controller.settingsPopup.size50Button.setChecked(true);
                    break;
                case SIZE_100:
                    controller.settingsPopup.size100Button.setChecked(true);
                    break;
            }
            controller.settingsPopup.sizeFlag = true;
        }
        // Titles "1", "2" and "0" select cut, stretch and normal; any other title checks no
        // button.
        if (!TextUtils.isEmpty(uiParam.title)) {
            controller.settingsPopup.adapterFlag = false;
            switch (uiParam.title) {
                case "1":
                    controller.settingsPopup.adapterCutButton.setChecked(true);
                    break;
                case "2":
                    controller.settingsPopup.adapterStretchButton.setChecked(true);
                    break;
                case "0":
                    controller.settingsPopup.adapterNormalButton.setChecked(true);
                    break;
            }
            controller.settingsPopup.adapterFlag = true;
        }
        // 点击【设置】，显示设置栏
        controller.settingsPopup.showAtLocation(v, Gravity.END, 0, 0);
    }
}
