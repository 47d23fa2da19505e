/*
 * Frame listener for RiseNumberTextView.startRise. Each frame it shows the animated integer plus
 * the suffix; on the final frame it shows endValue, clears the rise state and calls the end
 * listener.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.ValueAnimator;

public class RiseNumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RiseNumberTextView textView;

    public RiseNumberUpdateListener(RiseNumberTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        String value = animation.getAnimatedValue().toString() + RiseNumberTextView.getSuffix(this.textView);

        // The end listener runs before setText, so during onEnd the view still shows the previous
        // frame's text.
        if (animation.getAnimatedFraction() >= 1.0f) {
            value = RiseNumberTextView.getEndValue(this.textView) + RiseNumberTextView.getSuffix(this.textView);

            RiseNumberTextView.setRiseState(this.textView, 0);

            if (RiseNumberTextView.getEndListener(this.textView) != null) {
                RiseNumberTextView.getEndListener(this.textView).onEnd();
            }
        }

        this.textView.setText(value);
    }
}
