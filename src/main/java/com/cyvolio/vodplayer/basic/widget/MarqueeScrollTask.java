/*
 * Starts a MarqueeTextView's scroller moving dx pixels over duration milliseconds from startX,
 * then invalidates the view so it redraws, and marks it not idle.
 */
package com.cyvolio.vodplayer.basic.widget;

public class MarqueeScrollTask implements Runnable {
    public final MarqueeTextView view;
    public final int dx;
    public final int duration;

    public MarqueeScrollTask(MarqueeTextView view, int dx, int duration) {
        this.view = view;
        this.dx = dx;
        this.duration = duration;
    }

    @Override
    public void run() {
        //noinspection ConstantConditions
        view.scroller.startScroll(view.startX, 0, dx, 0, duration);
        // 启动滚动
        view.invalidate();
        view.idle = false;
    }
}
