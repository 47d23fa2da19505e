/*
 * Delivers a locally built submit result, such as the empty-content rejection, to the task's
 * handler, which must be a FeedbackResultHandler.
 */
package com.alvotia.news.settings.misc.feedback;

public class FetchResultRunnable implements Runnable {

	public final FeedbackFetchTask handler;
	public final FeedbackSubmitResult result;

	public FetchResultRunnable(FeedbackFetchTask handler, FeedbackSubmitResult result) {
		this.handler = handler;
		this.result = result;
	}

	@Override
	public void run() {
		((FeedbackResultHandler) handler.handler).onResult(result);
	}
}
