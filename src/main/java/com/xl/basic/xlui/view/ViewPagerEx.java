/*
 * A ViewPager whose paging can be switched off with setCanScroll. When switched off it neither
 * intercepts nor handles touches, and the canScroll override reports a nested disabled ViewPagerEx
 * as not scrollable, so an enclosing pager does not hold back its own swipe for it. Exceptions
 * from the base touch handling are caught instead of propagating.
 */
package com.xl.basic.xlui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public boolean canScroll = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Invisible views never count as scrollable, so hidden children don't hold back the
        // pager's swipe.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (v instanceof ViewPagerEx) {
            if (!((ViewPagerEx) v).isCanScroll()) {
                return false;
            }
        }

        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();
            // Children are tested from last to first, top-most first, with x and y converted into
            // each child's coordinates including the parent's scroll.
            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft()
                        && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop()
                        && y + scrollY < child.getBottom()
                        && canScroll(child, true, dx, (x + scrollX) - child.getLeft(),
                        (y + scrollY) - child.getTop())) {
                    return true;
                }
            }
        }

        // A positive dx, a swipe to the right, asks whether the view can still scroll left.
        return checkV && v.canScrollHorizontally(-dx);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isCanScroll()) {
            try{
                return super.onInterceptTouchEvent(event);
            } catch (Throwable e) {
                // An exception during interception is printed and treated as not intercepting.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCanScroll()) {
            try {
                return super.onTouchEvent(event);
            } catch (Exception e) {
                // An exception during touch handling is reported as consumed.
                return true;
            }
        }
        return false;
    }
}
