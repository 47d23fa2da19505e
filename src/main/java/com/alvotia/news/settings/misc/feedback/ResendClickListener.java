/*
 * Positive-button listener for the resend dialog, bound to the list index of the message it
 * resends.
 */
package com.alvotia.news.settings.misc.feedback;

import android.content.DialogInterface;

public class ResendClickListener implements DialogInterface.OnClickListener {

    public final FeedbackChatListActivity activity;
    public final int iResend;

    public ResendClickListener(FeedbackChatListActivity activity, int i) {
        this.activity = activity;
        this.iResend = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // performSend runs as a retry, which checks the index again and returns if it is out of
        // range; the dialog is dismissed in either case.
        FeedbackChatListActivity.performSend(activity, true, iResend);
        FeedbackChatListActivity.getResendDialog(activity).dismiss();
    }

}
