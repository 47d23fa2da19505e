/*
 * On a double tap, opens the AboutActivity device-info dialog and returns true to consume the
 * gesture.
 */
package com.alvotia.news.settings

import android.view.GestureDetector
import android.view.MotionEvent

class DoubleTapListener(val activity: AboutActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        activity.showDeviceInfoDialog()
        return true
    }

}
