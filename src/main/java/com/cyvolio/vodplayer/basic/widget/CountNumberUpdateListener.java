/*
 * Per-frame listener used by RiseNumberTextView.animateToMax. Each frame it shows the animated
 * integer plus the view's suffix, and on the last frame it clears the view's rise state and calls
 * its end listener.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.ValueAnimator;

public class CountNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RiseNumberTextView textView;

    public CountNumberUpdateListener(RiseNumberTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String value = animation.getAnimatedValue().toString() + RiseNumberTextView.getSuffix(this.textView);

        this.textView.setText(value);

        if (animation.getAnimatedFraction() >= 1.0f) {
            // The text is pinned to "100" because animateToMax always animates up to 100.
            value = "100" + RiseNumberTextView.getSuffix(this.textView);
            this.textView.setText(value);
            RiseNumberTextView.setRiseState(this.textView, 0);
            if (RiseNumberTextView.getEndListener(this.textView) != null) {
                RiseNumberTextView.getEndListener(this.textView).onEnd();
            }
        }
    }
}
