/*
 * Touch listener on the feedback input. When a touch ends or is cancelled, it calls
 * switchKeyboard(false), which focuses the input, asks for the soft keyboard and schedules a
 * scroll to the bottom.
 */
package com.alvotia.news.settings.misc.feedback;

import android.view.MotionEvent;
import android.view.View;

public class InputTouchListener implements View.OnTouchListener {
    public final FeedbackChatListActivity activity;

    public InputTouchListener(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            FeedbackChatListActivity.switchKeyboard(activity, false);
        }
        // Returning false leaves the event to the EditText's own handling, so cursor placement
        // still works.
        return false;
    }
}
