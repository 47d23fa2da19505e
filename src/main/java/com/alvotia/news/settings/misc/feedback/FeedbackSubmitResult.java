/*
 * Result of one feedback submission, where retCode 0 means success. The constructor picks the
 * shown message from the app's string resources through the global context.
 */
package com.alvotia.news.settings.misc.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.alvotia.news.R;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class FeedbackSubmitResult {
    
    public int retCode = 0;
    public String retMsg = null;

    public FeedbackSubmitResult(int retCode, String retMsg) {
        this.retCode = retCode;
        Context ctx = ApplicationContextHolder.getGlobalContext();

        // For example, (0, "x") gives feedback_succ_tips, (5, "") gives feedback_failed_tips, and
        // (5, "busy") keeps "busy". ApplicationContextHolder must hold a context before
        // construction.
        if (isSuccess()) {
            retMsg = ctx.getString(R.string.feedback_succ_tips);
        } else {
            if (TextUtils.isEmpty(retMsg)) {
                retMsg = ctx.getString(R.string.feedback_failed_tips);
            }
        }
        this.retMsg = retMsg;
    }

    public boolean isSuccess() {
        return retCode == 0;
    }

    @Override
    public String toString() {
        return "FeedbackSubmitResultInfo{" +
                "retCode=" + retCode +
                ", retMsg='" + retMsg + '\'' +
                '}';
    }
}
