/*
 * ViewPager that pages vertically. It installs VerticalPageTransformer to stack pages top to
 * bottom, and it remaps each touch event so that ViewPager's horizontal paging logic responds to
 * vertical drags.
 */
package com.xl.basic.appcommon.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.xl.basic.appcommon.verticalviewpager.transforms.VerticalPageTransformer;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
    }

    // Maps the touch point so that vertical drags act as horizontal ones for ViewPager
    public final MotionEvent swapXY(MotionEvent ev) {
        // Scales y across the width and x across the height: on a 1080×1920 view, a touch at (0,
        // 480) becomes (270, 0). The event is changed in place and also returned.
        float width = this.getWidth();
        float height = this.getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The mapping is its own inverse, so the second swap restores the original point and child
        // views that get this event afterwards see unswapped coordinates.
        this.swapXY(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        this.swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left holding swapped coordinates after this call.
        return super.onTouchEvent(this.swapXY(ev));
    }

}
