/*
 * Applies volume-slider drags from the settings popup by storing the raw percent in the shared
 * UiParam.viewWidth and sending it to VolumeMenuController.setVolumeLevel.
 */
package com.cyvolio.vodplayer.basic;

import android.widget.SeekBar;

import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeMenuController controller;
    public final BasicVodPlayerView.UiParam uiParam;

    public VolumeSeekBarListener(VolumeMenuController controller, BasicVodPlayerView.UiParam uiParam) {
        this.controller = controller;
        this.uiParam = uiParam;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changed from code arrives with fromUser false and is skipped, so only drags set
        // the volume here.
        if (fromUser) {
            // 整体音量的值
            uiParam.viewWidth = progress;
            // 设置音量
            controller.setVolumeLevel(uiParam.viewWidth);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }
}
