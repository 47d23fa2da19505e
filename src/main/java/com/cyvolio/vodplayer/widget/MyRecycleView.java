/*
 * RecyclerView that shares scroll gestures with its parent. On touch down it stops the parent from
 * intercepting. While the first item is fully visible, a downward drag past touch slop gives the
 * gesture back to the parent, and an upward drag keeps it in the list.
 */
package com.cyvolio.vodplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {
    public float startY;
    public float lastY;
    public int touchSlop;

    public MyRecycleView(Context context) {
        this(context, null, 0);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isFirstItemVisible() {
        // Requires a LinearLayoutManager, or the cast throws. The method returns false when no
        // item is completely visible, because the call then gives -1.
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        return position == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so the measured distance does not depend on where the list
                // itself sits.
                startY = ev.getRawY();
                lastY = startY;

                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = ev.getRawY();

                if (isFirstItemVisible()) {
                    float dif = lastY - startY;
                    // With a slop of 24, a drag of 30 px down gives the gesture to the parent, and
                    // a drag of 30 px up keeps it in the list.
                    if (dif > touchSlop) {
                        //下拉，交给父View处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning without calling super keeps the list from scrolling with this
                        // move.
                        return false;
                    } else if (dif < -touchSlop) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
