/*
 * Negative-button listener for the resend dialog. It dismisses the activity's shared resendDialog,
 * which showResendDialog creates once and reuses, and it leaves the failed message as it is.
 */
package com.alvotia.news.settings.misc.feedback;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public final FeedbackChatListActivity activity;

    public DismissClickListener(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedbackChatListActivity.getResendDialog(activity).dismiss();
    }
}
