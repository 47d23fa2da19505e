package com.cyvolio.vodplayer.basic.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.xl.basic.xlui.view.ViewPagerEx;

import java.lang.reflect.Field;

/**
 * Pager whose page changes always animate over a fixed duration, whatever duration the caller asks
 * for.
 */
public class DiscCoverViewPager extends ViewPagerEx {

    public DiscCoverViewPager(Context context) {
        super(context);
        initScroller();
    }

    public DiscCoverViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public final void initScroller() {
        FixedDurationScroller scroller = new FixedDurationScroller(getContext());
        // Replaces the class default of 2000 ms, so a page change takes one second.
        scroller.scrollDuration = 1000;
        try {
            // replaces the ViewPager's internal scroller
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the requested duration, so every scroll lasts scrollDuration ms.
     */
    public static class FixedDurationScroller extends Scroller {

        public int scrollDuration = 2000;

        public FixedDurationScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.scrollDuration);
        }
    }
}
