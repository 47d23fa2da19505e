/*
 * SeekBar that draws its progress drawable and thumb itself and, while loading, overlays a loading
 * drawable centred on the thumb. The drawable comes from the psb_thumb_loading attribute.
 * setLoading(true) starts an endless ValueAnimator whose SeekBarLevelUpdater turns each animated
 * angle into the drawable's level, and setLoading(false) or detaching from the window pauses and
 * drops it. onDraw paints the progress drawable and then calls drawLoading for the thumb and the
 * overlay.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.cyvolio.vodplayer.R;

/** 在 thumb 上可叠加加载动画的 SeekBar */
public class PlayerSeekBar extends AppCompatSeekBar {

    @Override
    public Drawable getThumb() {
        try {
            return super.getThumb();
        } catch (Throwable t) {
            // 父类取 thumb 出错时，退回本地保存的 thumb
            return thumbDrawable;
        }
    }

    public Drawable thumbDrawable;
    /**
     * When false, neither the thumb nor the loading overlay is drawn.
     */
    public boolean thumbVisible = true;

    public Drawable loadingDrawable;
    public ValueAnimator loadingAnimator;

    public boolean loading = false;

    public PlayerSeekBar(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
        initAttrs(attrs, 0);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs, defStyleAttr);
    }

    public final void initAttrs(AttributeSet attrs, int defStyleAttr) {
        // obtainStyledAttributes accepts the null attrs that the one-argument constructor passes;
        // loadingDrawable then stays null and loading draws nothing extra.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerSeekBar, defStyleAttr, 0);
        loadingDrawable = ta.getDrawable(R.styleable.PlayerSeekBar_psb_thumb_loading);
        ta.recycle();
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless animator so it no longer updates a view that left the window; a later
        // setLoading(true) creates a new one.
        if (loadingAnimator != null) {
            loadingAnimator.pause();
            loadingAnimator.removeAllUpdateListeners();
            loadingAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The thumb is drawn in drawLoading, not here, so thumbVisible can hide it.
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            final int count = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            progressDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }

        drawLoading(canvas);
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        super.setProgressDrawable(d);
    }

    public void setThumbVisible(boolean thumbVisible) {
        this.thumbVisible = thumbVisible;
        postInvalidate();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // The flag is stored even with no loading drawable, so isLoading reflects the request
        // while nothing animates.
        this.loading = loading;
        if (loading && loadingDrawable != null) {
            if (loadingAnimator != null) {
                // The earlier animator is paused and loses its updater before a new one replaces
                // it, so repeated calls do not stack updates.
                loadingAnimator.pause();
                loadingAnimator.removeAllUpdateListeners();
            }
            // Forwards the drawable's invalidation and scheduling to this view, so a level change
            // that invalidates the drawable redraws the bar.
            loadingDrawable.setCallback(new Drawable.Callback() {
                @Override
                public void invalidateDrawable(Drawable who) {
                    invalidate();
                }

                @Override
                public void scheduleDrawable(Drawable who, Runnable what, long when) {
                    PlayerSeekBar.this.scheduleDrawable(who, what, when);
                }

                @Override
                public void unscheduleDrawable(Drawable who, Runnable what) {
                    PlayerSeekBar.this.unscheduleDrawable(who, what);
                }
            });
            // One 500 ms cycle runs 0 to 360 linearly, so at 250 ms the value is 180 and the
            // updater sets level 18000.
            loadingAnimator = ValueAnimator.ofFloat(0, 90, 180, 270, 360);
            loadingAnimator.addUpdateListener(new SeekBarLevelUpdater(PlayerSeekBar.this));
            loadingAnimator.setDuration(500);
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setupStartValues();
            loadingAnimator.start();
        } else {
            if (loadingAnimator != null) {
                loadingAnimator.pause();
                loadingAnimator.removeAllUpdateListeners();
                loadingAnimator = null;
            }
        }
        invalidate();
    }

    // Override setters to trigger redraw

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumbDrawable = thumb; //保存一份，供 getThumb 出错时使用
    }

    public final void drawLoading(Canvas canvas) {
        // Draw our "thumb".
        Drawable thumb = getThumb();
        if (thumb != null && thumbVisible) {
            int count = canvas.save();
            // Shifted left by the thumb offset so the thumb's bounds line up with the padded
            // track.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(count);

            // 加载中时，在 thumb 中心叠加加载图
            if (loadingDrawable != null && isLoading()) {
                int loadingSave = canvas.save();
                canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
                // copyBounds returns a new Rect, so reusing it leaves the thumb's own bounds
                // alone. Example: thumb bounds 100..140 by 0..40 and a 24 px drawable give
                // 108..132 by 8..32.
                Rect bounds = thumb.copyBounds();
                int l = bounds.centerX() - loadingDrawable.getIntrinsicWidth() / 2;
                int t = bounds.centerY() - loadingDrawable.getIntrinsicHeight() / 2;
                int r = l + loadingDrawable.getIntrinsicWidth();
                int b = t + loadingDrawable.getIntrinsicHeight();
                bounds.set(l, t, r, b);
                loadingDrawable.setBounds(bounds);
                loadingDrawable.draw(canvas);
                canvas.restoreToCount(loadingSave);
            }
        }
    }

    private static class SeekBarLevelUpdater implements ValueAnimator.AnimatorUpdateListener{

        final PlayerSeekBar seekBar;

        public SeekBarLevelUpdater(PlayerSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (seekBar.loadingDrawable != null) {
                // The value is parsed from its string form and cut to an int before scaling by
                // 100, so 0 to 360 becomes levels 0 to 36000.
                int angle = (int) Float.parseFloat(animation.getAnimatedValue().toString());
                seekBar.loadingDrawable.setLevel(angle * 100);
            }
        }
    }
}
