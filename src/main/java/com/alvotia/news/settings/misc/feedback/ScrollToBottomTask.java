/*
 * Posted by toggleKeyboard 200 ms after the keyboard is requested or hidden; it scrolls the list's
 * layout manager to the last row.
 */
package com.alvotia.news.settings.misc.feedback;

public class ScrollToBottomTask implements Runnable {
    public final FeedbackChatListActivity activity;

    public ScrollToBottomTask(FeedbackChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The scroll is skipped while recyclerView is still null, that is, before onCreate has
        // assigned it.
        if (FeedbackChatListActivity.getRecyclerView(activity) != null) {
            FeedbackChatListActivity.getRecyclerView(activity).getLayoutManager()
                    .scrollToPosition(FeedbackChatListActivity.getAdapter(activity).getItemCount() - 1);
        }
    }
}
