/*
 * RelativeLayout that lets the user drag its parent down and then either finishes or springs back.
 * It intercepts a move once the vertical travel passes touch slop. onTouchEvent then scrolls the
 * parent by each move's delta while the finger stays below its start point. On release, a pull of
 * at least a third of this layout's height makes Scroller run the parent off screen and then call
 * the finish listener; a shorter pull scrolls it back to 0. parentView is set in onLayout, so
 * touches and resets need a completed layout first.
 */
package com.cyvolio.vodplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class PullDownFinishLayout extends RelativeLayout {

    public int startY;
    public int startX;
    public ViewGroup parentView;
    public Scroller scroller;
    public int lastY;
    public int touchSlop;
    public OnFinishListener finishListener;
    public boolean dragging;
    public boolean intercept = false;
    public boolean finishing;
    public int parentHeight;
    public boolean interceptStarted = false;

    public interface OnFinishListener {
        void onFinish();
    }

    public PullDownFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration cfg = ViewConfiguration.get(context);
        touchSlop = cfg.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public final void resetPosition() {
        int dy = parentView.getScrollY();
        // The duration equals the distance in pixels, capped at 800 ms. For example, scrollY -300
        // becomes startScroll(0, -300, 0, 300, 300).
        scroller.startScroll(0, parentView.getScrollY(), 0, -dy, Math.min(Math.abs(dy), 800));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // With no finish listener, a finished exit animation scrolls back to the origin
            // instead.
            if (scroller.isFinished() && finishing) {
                if (finishListener != null) {
                    finishListener.onFinish();
                } else {
                    resetPosition();
                    finishing = false;
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                lastY = startY;
                return false;
            case MotionEvent.ACTION_MOVE:
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();

                int dx = eventX - startX;
                int dy = eventY - startY;
                // With a slop of 16, this needs more than 16 px of vertical travel and more than 1
                // px of horizontal travel, because 16 / 10 is 1 in integer division.
                if (Math.abs(dy) > touchSlop && Math.abs(dx) > touchSlop / 10) {
                    return true;
                } else {
                    break;
                }
            case MotionEvent.ACTION_UP:
                return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            parentView = (ViewGroup) getParent();
            parentHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int currentY = (int) event.getRawY();
                if (intercept && !interceptStarted) {
                    // On the first move after setIntercept(true), lastY is reset, so the first
                    // delta is 1 px rather than a jump from an old position.
                    lastY = currentY + 1;
                    startX = (int) event.getRawX();
                    interceptStarted = true;
                }
                // dy is positive when the finger moves up; scrollBy with a negative dy scrolls the
                // parent down to a negative scrollY.
                int dy = lastY - currentY;
                lastY = currentY;

                if (!dragging) {
                    float deltaX = Math.abs(event.getRawX() - startX);
                    float deltaY = Math.abs(event.getRawY() - startY);
                    // Dragging starts once the vertical travel passes slop and the horizontal
                    // travel is below slop or smaller than the vertical travel.
                    if (deltaY > touchSlop &&
                            (deltaX < touchSlop || deltaY > 0 && deltaX < deltaY)) {
                        dragging = true;
                    }
                }
                // The parent scrolls only while the finger is below the point where the touch went
                // down.
                if (currentY - startY > 0) {
                    if (dragging) {
                        parentView.scrollBy(0, dy);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                int dy1 = parentView.getScrollY();
                // With a height of 900, the threshold is -300. A scrollY of -350 finishes by
                // scrolling a further -549, ending at -899, which is 1 px short of the full
                // height.
                if (dy1 <= -parentHeight / 3) {
                    finishing = true;
                    scroller.startScroll(0, parentView.getScrollY(), 0, -parentView.getScrollY() - parentHeight + 1, 800);
                    postInvalidate();
                } else {
                    resetPosition();
                    finishing = false;
                }
                break;
        }
        // Always consumes the event, so this layout keeps receiving the rest of the gesture.
        return true;
    }

    public void setIntercept(boolean intercept) {
        // Resetting interceptStarted makes the next move set up the start positions again.
        this.intercept = intercept;
        this.interceptStarted = false;
    }

    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
