/*
 * Runs a follow-up action when the needle animation ends, but only if the needle is still marked
 * as playing. In Android, a cancelled animator also calls onAnimationEnd, and the playing flag is
 * what stops the action in that case.
 */
package com.cyvolio.vodplayer.basic.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class NeedleAnimEndListener extends AnimatorListenerAdapter {

    public final DiscNeedleImageView needleView;
    public final Runnable endAction;

    public NeedleAnimEndListener(DiscNeedleImageView needleView, Runnable endAction) {
        this.needleView = needleView;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (needleView.playing) {
            endAction.run();
        }
    }
}
