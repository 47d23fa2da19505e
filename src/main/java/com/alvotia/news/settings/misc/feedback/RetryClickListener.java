package com.alvotia.news.settings.misc.feedback;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

	public final FeedbackAdapter.FeedbackViewHolder holder;

	public RetryClickListener(FeedbackAdapter.FeedbackViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens until onBindViewHolder has set a listener. The listener must be a
		// FeedbackItemListener or the cast throws.
		if (FeedbackAdapter.FeedbackViewHolder.getListener(holder) != null) {
			FeedbackAdapter.FeedbackAdapterListener listener = FeedbackAdapter.FeedbackViewHolder.getListener(holder);
			holder.getAdapterPosition();
			FeedbackChatListActivity.focusInput(((FeedbackItemListener) listener).activity);
		}
	}
}
