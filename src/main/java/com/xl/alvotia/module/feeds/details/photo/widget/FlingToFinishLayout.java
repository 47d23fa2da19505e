/*
 * A ConstraintLayout that feeds touches to a GestureDetector. On a qualifying vertical fling it
 * finishes the listener's activity with a fade-out in the fling's direction. Events reach the
 * detector in both onInterceptTouchEvent and onTouchEvent, so flings starting over child views are
 * caught too. Detaching clears the listener and detector, and touches then fall back to plain
 * ConstraintLayout handling.
 */
package com.xl.alvotia.module.feeds.details.photo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xl.alvotia.module.feeds.R;
import com.xl.alvotia.module.feeds.details.photo.PhotoFlingListener;

/**
 * @Title: FlingToFinishLayout
 */
public class FlingToFinishLayout extends ConstraintLayout {
    public GestureDetector gestureDetector;
    public FlingToFinishLayout.FlingListener listener;

    public FlingToFinishLayout(Context context) {
        this(context, null);
    }

    public FlingToFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingToFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the application context, so the detector keeps no activity reference.
        this.gestureDetector = new GestureDetector(context.getApplicationContext(),
                new FlingGestureListener(this));
    }

    /**
     * The cast means only a PhotoFlingListener may be set; with none, nothing finishes. Enter
     * animation 0 means none, and the exit fades down for a downward slide, up otherwise.
     */
    public static void finishActivity(FlingToFinishLayout layout, boolean isDownSlide) {
        FlingToFinishLayout.FlingListener listener = layout.listener;
        if (listener != null) {
            PhotoFlingListener flingListener = (PhotoFlingListener) listener;
            flingListener.activity.finish();
            if (isDownSlide) {
                flingListener.activity.overridePendingTransition(0, R.anim.commonui_anim_exit_fade_out_down);
            } else {
                flingListener.activity.overridePendingTransition(0, R.anim.commonui_anim_exit_fade_out_up);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.listener = null;
        this.gestureDetector = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the gesture from the children once the detector handles it.
        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector != null && this.gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(FlingToFinishLayout.FlingListener listener) {
        this.listener = listener;
    }

    /**
     * Empty marker type; finishActivity depends on the concrete class.
     */
    public interface FlingListener {
    }
}
