/*
 * Applies brightness-slider drags from the settings popup to the window: it records the raw
 * progress in the shared UiParam and sets a clamped brightness on the player view's Activity.
 */
package com.cyvolio.vodplayer.basic;

import android.app.Activity;
import android.widget.SeekBar;

import com.xl.basic.module.playerbase.vodplayer.base.misc.BrightnessHelper;
import com.cyvolio.vodplayer.basic.view.BasicVodPlayerView;

public class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeMenuController controller;
    public final BasicVodPlayerView.UiParam uiParam;

    public BrightnessSeekBarListener(VolumeMenuController controller, BasicVodPlayerView.UiParam uiParam) {
        this.controller = controller;
        this.uiParam = uiParam;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled, so progress set from code while the popup is being filled
        // does not rewrite the brightness.
        if (fromUser) {
            // viewHeight keeps the unclamped value that SettingsMenuClickListener later reads
            // back; a drag to 0 stores 0 here but applies brightness 1.
            uiParam.viewHeight = progress;
            // 调节亮度，限制在 1 到 255 之间
            int brightness = uiParam.viewHeight;
            if (brightness < 1) {
                brightness = 1;
            }
            if (brightness > 255) {
                brightness = 255;
            }
            if (controller.playerView.getContext() instanceof Activity) {
                BrightnessHelper.instance.setWindowBrightness(brightness, (Activity) controller.playerView.getContext());
            }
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
