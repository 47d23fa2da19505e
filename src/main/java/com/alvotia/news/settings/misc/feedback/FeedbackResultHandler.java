/*
 * Applies a submit result to the chat item it was created for and refreshes the activity's list,
 * doing nothing once the page is destroyed. Code 0 sets the item to state 3 and any other code to
 * state 2, which the adapter shows as a resend button.
 */
package com.alvotia.news.settings.misc.feedback;

import com.alvotia.news.R;

public class FeedbackResultHandler implements FeedbackDataFetcher.FeedbackSubmitCallback {

	public final FeedbackChatListActivity activity;
	public final FeedbackChatItem item;

	public FeedbackResultHandler(FeedbackChatListActivity activity, FeedbackChatItem item) {
		this.activity = activity;
		this.item = item;
	}

	public void onResult(FeedbackSubmitResult result) {
		if (FeedbackChatListActivity.isPageDestroyed(activity)) {
			return;
		}
		if (result.retCode == 0) {
			item.state = 3;
			FeedbackChatListActivity.getAdapter(activity).notifyDataSetChanged();
			// The first success while the flag is false adds the sent tip and sets the flag, so
			// later successes add no second tip.
			if (!FeedbackChatListActivity.isSending(activity)) {
				FeedbackChatListActivity.addChatItem(activity, 3,
						2, activity.getString(R.string.feedback_sent_tip));
				FeedbackChatListActivity.setSending(activity, true);
			}
		} else {
			item.state = 2;
			FeedbackChatListActivity.getAdapter(activity).notifyDataSetChanged();
			FeedbackChatListActivity.getRecyclerView(activity).post(new ScrollAfterSendTask(this));
		}
	}
}
