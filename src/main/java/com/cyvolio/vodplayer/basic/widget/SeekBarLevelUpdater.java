/*
 * Drives a PlayerSeekBar's loading drawable from an animator by mapping each frame's fraction onto
 * the drawable's level; frames are skipped while the bar has no loading drawable.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.ValueAnimator;

public class SeekBarLevelUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerSeekBar seekBar;

    public SeekBarLevelUpdater(PlayerSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //noinspection ConstantConditions
        if(seekBar.loadingDrawable != null) {
            float fraction = animation.getAnimatedFraction();
            // 根据动画进度设置level,范围是0～10000
            int level = (int) (fraction * 10000);
            //noinspection ConstantConditions
            seekBar.loadingDrawable.setLevel(level);
        }
    }
}
