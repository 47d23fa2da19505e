/*
 * End callback for a FadeAnimator fade: hides the owner's current view with GONE and detaches
 * itself from the owner's animator. It reads owner.view and owner.animator only when the fade
 * ends.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public final FadeAnimator owner;

    public HideAnimatorListener(FadeAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // 动画结束设置View为GONE
        owner.view.setVisibility(View.GONE);

        // 移除监听器
        owner.animator.removeListener(owner.listener);
    }
}
