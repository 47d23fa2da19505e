/*
 * Turns a vertical fling into finishing the host activity through FlingToFinishLayout.
 */
package com.xl.alvotia.module.feeds.details.photo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final FlingToFinishLayout layout;

    public FlingGestureListener(FlingToFinishLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float totalX = e2.getRawX() - e1.getRawX();
        float totalY = e2.getRawY() - e1.getRawY();
        // Raw Y distance must exceed 8 pixels and the X distance. For example, dy 120 with dx 30
        // exits downward, while dy 20 with dx 40 is not handled.
        if (Math.abs(totalY) > 8.0F && Math.abs(totalY) > Math.abs(totalX)) {
            FlingToFinishLayout.finishActivity(layout, totalY > 0.0F);
            return true;
        } else {
            return false;
        }
    }
}
