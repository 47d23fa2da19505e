/*
 * Handles taps on a self message's resend and delete buttons by looking up the tapped item in the
 * activity's list. A failed message of role 1 opens the resend dialog, and anything else focuses
 * the input.
 */
package com.alvotia.news.settings.misc.feedback;

import android.view.View;

public class ItemActionClickListener implements View.OnClickListener {

	public final FeedbackAdapter.FeedbackViewHolder holder;

	public ItemActionClickListener(FeedbackAdapter.FeedbackViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (FeedbackAdapter.FeedbackViewHolder.getListener(holder) != null) {
			FeedbackAdapter.FeedbackAdapterListener listener = FeedbackAdapter.FeedbackViewHolder.getListener(holder);
			int id = holder.getAdapterPosition();
			// getAdapterPosition returns -1 while the holder has no current position, for example
			// during a pending update, so the tap is dropped.
			if (id < 0) {
				return;
			}
			FeedbackItemListener l = (FeedbackItemListener) listener;
			// The value from holder.getAdapterPosition() is used as an index into the activity's chat items.
			FeedbackChatItem item = (FeedbackChatItem) FeedbackChatListActivity.getChatItems(l.activity).get(id);
			if (item.state == 2 && item.role == 1) {
				FeedbackChatListActivity.showResendDialog(l.activity, id);
			} else {
				FeedbackChatListActivity.focusInput(l.activity);
			}
		}
	}
}
