/*
 * Delivers a successful submit result to the handler of the task behind its FetchCallback; that
 * handler must be a FeedbackResultHandler.
 */
package com.alvotia.news.settings.misc.feedback;

public class FetchResultDispatchRunnable implements Runnable {

	public final FetchCallback callbackHolder;
	public final FeedbackSubmitResult result;

	public FetchResultDispatchRunnable(FetchCallback callbackHolder, FeedbackSubmitResult result) {
		this.callbackHolder = callbackHolder;
		this.result = result;
	}

	@Override
	public void run() {
		((FeedbackResultHandler) callbackHolder.task.handler).onResult(result);
	}
}
