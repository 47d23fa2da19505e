/*
 * Checks a feedback request and starts its submission. Empty content yields a result with code 2
 * and a localized hint, which goes back through FeedbackDataFetcher.postTask wrapped in
 * FetchResultRunnable without any network call. Any other request goes to postFeedback with a
 * FetchCallback tied to this task.
 */
package com.alvotia.news.settings.misc.feedback;

import android.content.Context;
import android.text.TextUtils;

import com.alvotia.news.R;
import com.xl.basic.coreutils.application.ApplicationContextHolder;

public class FeedbackFetchTask implements Runnable {

	public final FeedbackDataFetcher fetcher;
	public final FeedbackRequest request;
	public final FeedbackDataFetcher.FeedbackSubmitCallback handler;

	public FeedbackFetchTask(FeedbackDataFetcher fetcher, FeedbackRequest request,
							 FeedbackDataFetcher.FeedbackSubmitCallback handler) {
		this.fetcher = fetcher;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		FeedbackSubmitResult result;
		if (TextUtils.isEmpty(request.content)) {
			Context context = ApplicationContextHolder.getGlobalContext();
			String hint = context.getString(R.string.xl_msg_feedback_content_empty_tip);
			result = new FeedbackSubmitResult(2, hint);
		} else {
			result = new FeedbackSubmitResult(0, "");
		}
		if (!result.isSuccess()) {
			FeedbackDataFetcher.postTask(fetcher, new FetchResultRunnable(this, result));
		} else {
			FeedbackDataFetcher.postFeedback(request, new FetchCallback(this));
		}
	}
}
