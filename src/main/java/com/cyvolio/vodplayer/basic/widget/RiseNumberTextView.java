/*
 * TextView that counts an integer upward with a suffix. startRise animates startValue to endValue
 * over duration through a RiseInterpolator(0.2): from 1 to 100 it shows 1 + 0.9 × 99 ≈ 90 after a
 * fifth of the time. animateToMax runs from the current animated value to 100 in 300 ms. Frame
 * listener classes set the text, and on the final frame they reset state and call endListener.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RiseNumberTextView extends AppCompatTextView {

    public ValueAnimator animator;

    /**
     * 1 while a startRise run is active, 0 otherwise; isRunning reads it, and startRise refuses to
     * start while it is 1.
     */
    public int state = 0;

    public int endValue = 100;

    public int startValue = 1;

    public long duration = 1500;

    public OnEndListener endListener = null;

    public String suffix = "";

    public interface OnEndListener {
        void onEnd();
    }

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public static String getSuffix(RiseNumberTextView view) {
        return view.suffix;
    }

    public static int getEndValue(RiseNumberTextView view) {
        return view.endValue;
    }

    public static OnEndListener getEndListener(RiseNumberTextView view) {
        return view.endListener;
    }

    /**
     * Stores the state and returns the same value.
     */
    public static int setRiseState(RiseNumberTextView view, int state) {
        view.state = state;
        return state;
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void animateToMax() {
        int start = 0;
        if (animator != null) {
            // The current value is parsed back, so an interrupted count continues: stopped at 57,
            // it animates from 57 to 100.
            start = Integer.parseInt(animator.getAnimatedValue().toString());
            start = Math.max(start, 0);

            // Update listeners are removed so the old animator can no longer set text.
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // state is left untouched here: a startRise in progress keeps it at 1 until
        // CountNumberUpdateListener's final frame sets it to 0.
        animator = ValueAnimator.ofInt(start, 100);
        animator.setDuration(300);
        animator.addUpdateListener(new CountNumberUpdateListener(this));
        animator.start();
    }

    /**
     * @return 是否正在播放动画
     */
    public boolean isRunning() {
        return this.state == 1;
    }

    // start animation
    public void startRise() {
        // A call made while state is 1 is ignored. state returns to 0 on the final frame, on
        // detach or in reset.
        if (!this.isRunning()) {
            this.state = 1;

            // start value and end value
            ValueAnimator anim = ValueAnimator.ofInt(this.startValue,
                    this.endValue);
            anim.setDuration(this.duration);
            anim.setInterpolator(new RiseInterpolator(0.2f));
            anim.addUpdateListener(new RiseNumberUpdateListener(this));
            anim.start();
            this.animator = anim;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling on detach stops frames reaching a view that is off-screen, and clearing state
        // lets a later startRise begin again.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        this.state = 0;
    }

    public void setOnEndListener(OnEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Affects only the next startRise, since animateToMax uses a fixed 300 ms; returns this for
     * chaining.
     */
    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RiseNumberTextView setSuffix(String suffix) {
        this.suffix = suffix;

        // null becomes "" so the frame listeners never append the text "null".
        if (this.suffix == null) {
            this.suffix = "";
        }

        return this;
    }

    /**
     * Shows value without a suffix, stops any animation, and restores the default duration and
     * empty suffix; startValue, endValue and endListener are kept.
     */
    public void reset(int value) {
        this.setText(String.valueOf(value));

        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        this.state = 0;
        this.duration = 1500;
        this.suffix = "";
    }
}
