/*
 * Adapter listener that keeps a reference to the feedback activity; it adds no methods of its own.
 */
package com.alvotia.news.settings.misc.feedback;

public class FeedbackItemListener implements FeedbackAdapter.FeedbackAdapterListener {
    public final FeedbackChatListActivity activity;

    public FeedbackItemListener(FeedbackChatListActivity activity) {
        this.activity = activity;
    }
}
