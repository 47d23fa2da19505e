/*
 * Listener for the title bar back button: it forwards the click to the activity's onBackPressed,
 * so the page closes as it would with the system back key.
 */
package com.alvotia.news.settings.misc.feedback;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final FeedbackChatListActivity activity;

    public BackClickListener(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
