/*
 * Posted by createChatItem 100 ms after an insert; it scrolls the list to the last row, at index
 * item count minus one.
 */
package com.alvotia.news.settings.misc.feedback;

public class ScrollRunnable implements Runnable {

    public final FeedbackChatListActivity activity;

    public ScrollRunnable(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FeedbackChatListActivity.getRecyclerView(activity).scrollToPosition(FeedbackChatListActivity.getAdapter(activity).getItemCount() - 1);
    }
}
