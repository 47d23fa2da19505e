/*
 * Feeds every touch to the activity's GestureDetector and returns true, so the view keeps
 * receiving the rest of the gesture.
 */
package com.alvotia.news.settings

import android.view.MotionEvent
import android.view.View

class GestureTouchListener(val activity: AboutActivity) :
    View.OnTouchListener {
    override fun onTouch(
        v: View?,
        event: MotionEvent
    ): Boolean {
        activity.gestureDetector?.onTouchEvent(event)
        return true
    }

}
