/*
 * Runnable that scrolls the chat list to its last row, reaching the activity through the
 * FeedbackResultHandler it holds. It touches views, so it must run on the main thread.
 */
package com.alvotia.news.settings.misc.feedback;

public class ScrollAfterSendTask implements Runnable {
    public final FeedbackResultHandler sendCallback;

    public ScrollAfterSendTask(FeedbackResultHandler sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        FeedbackChatListActivity.getRecyclerView(sendCallback.activity).scrollToPosition(FeedbackChatListActivity.getAdapter(sendCallback.activity).getItemCount() - 1);
    }
}
