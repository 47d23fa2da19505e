/*
 * Single-line TextView that scrolls its text sideways with a Scroller whenever the measured text
 * is wider than the view. onMeasure starts or resets the marquee, and startMarquee runs a pass
 * from startX across the text. computeScroll, called while drawing, sees a finished pass and
 * either resets (MODE_SCROLL_ONCE) or starts another from one view width off the right edge.
 * setText resets everything so the width is measured again.
 */
package com.cyvolio.vodplayer.basic.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    /** 滚动模式： 循环滚动 */
    public static final int MODE_SCROLL_LOOP = 100;

    /** 滚动模式: 只滚动一次 */
    public static final int MODE_SCROLL_ONCE = 101;

    public Scroller scroller;

    /**
     * Delay in ms before the first pass; later passes start at once.
     */
    public int startDelay = 1000;
    public int startX = 0;
    public int scrollMode = MODE_SCROLL_LOOP;
    /**
     * Time for a distance equal to the text width; longer distances take proportionally longer.
     */
    public int scrollDuration = 10000; // 默认10秒
    public int textWidth; //文本宽度

    public boolean idle = true; //标识，是否完成一轮滚动
    public boolean firstRun = true;
    public boolean scrolling = false;

    /**
     * Main-looper handler, so the delayed first pass runs on the UI thread and reset() can cancel
     * it.
     */
    private final Handler startHandler = new Handler(Looper.getMainLooper());

    public int getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public MarqueeTextView(Context context) {
        this(context, null, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textWidth <= 0) {
            textWidth = (int) getPaint().measureText(getText().toString());
        }
        // Example: 800 px of text in a 500 px view starts the marquee; if the view is later
        // measured 900 px wide, a running scroll is reset.
        if (textWidth > getMeasuredWidth()) {
                if (!scrolling) {
                    startMarquee();
                }
        } else {
            if (scrolling) {
                reset();
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        textWidth = -1; //每次setText, 都重新计算宽度
        reset(); //每次setText, 都重置
        super.setText(text, type);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // After reset() the zero-length scroll is finished too, but idle is true then, so no new
        // pass starts.
        if (scroller.isFinished() && !idle) {
            if (scrollMode == MODE_SCROLL_ONCE) {
                reset();
                return;
            }
            idle = true;
            startX = getWidth() * -1;
            firstRun = false;
            startMarquee();
        }
    }

    /** 重置滚动状态 */
    public void reset() {
        if (scroller == null) {
            return;
        }
        startHandler.removeCallbacksAndMessages(null);
        idle = true;
        scrolling = false;
        setHorizontalFadingEdgeEnabled(false);
        // A zero-length, zero-duration scroll returns the position to 0 and leaves the scroller
        // finished.
        scroller.startScroll(0, 0, 0, 0, 0);
    }

    /** 开始滚动文字 */
    public void startMarquee() {
        if (!idle) {
            return;
        }
        scrolling = true;
        setHorizontallyScrolling(true);
        setHorizontalFadingEdgeEnabled(true);
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        TextPaint paint = getPaint();
        Rect rect = new Rect();
        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        //文字实际宽度加上一个屏幕宽度的滚动距离
        int dx = textWidth - startX;
        //滚动时长按滚动距离与文字宽度的比例计算
        double totalTime = scrollDuration * dx;
        // Example: scrollDuration 10000, text 800 px and startX -500 give dx 1300 and 16250 ms; on
        // the first run startX is 0, so the duration is exactly scrollDuration.
        int duration = Double.valueOf(totalTime * 1.0 / textWidth).intValue();
        if (firstRun) {
            //直接滚动，用户体验不好，延迟startDelay后执行
            startHandler.postDelayed(new MarqueeScrollTask(this, dx, duration), startDelay);
        } else {
            scroller.startScroll(startX, 0, dx, 0, duration);
            invalidate();
            idle = false;
        }
    }

    /**
     * Posted first-pass start; the weak reference keeps a pending post from holding the view, and
     * the task does nothing once the view is gone.
     */
    private static class MarqueeScrollTask implements Runnable {

        private final WeakReference<MarqueeTextView> sGestureViewRef;
        private final int dx;
        private final int duration;

        public MarqueeScrollTask(MarqueeTextView textView, int dx, int duration) {
            sGestureViewRef = new WeakReference<>(textView);
            this.dx = dx;
            this.duration = duration;
        }

        @Override
        public void run() {
            MarqueeTextView scroll = sGestureViewRef.get();
            if (scroll != null) {
                scroll.scroller.startScroll(scroll.startX, 0, dx, 0, duration);
                scroll.invalidate();
                scroll.idle = false;
            }
        }
    }

}
