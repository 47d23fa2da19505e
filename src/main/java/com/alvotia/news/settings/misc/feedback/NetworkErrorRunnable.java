/*
 * Turns a network or server error into a submit result with the same code and message and delivers
 * it to the task's FeedbackResultHandler, which marks the item failed for any non-zero code.
 */
package com.alvotia.news.settings.misc.feedback;

import com.xl.basic.network.client.NetworkClient;

public class NetworkErrorRunnable implements Runnable {

	public final FetchCallback callbackHolder;
	public final NetworkClient.ErrorInfo error;

	public NetworkErrorRunnable(FetchCallback callbackHolder, NetworkClient.ErrorInfo error) {
		this.callbackHolder = callbackHolder;
		this.error = error;
	}

	@Override
	public void run() {
		// For example, code -1002 from a null reply becomes result code -1002, and the item ends
		// in state 2.
		FeedbackSubmitResult result = new FeedbackSubmitResult(error.errorCode, error.errorMsg);
		((FeedbackResultHandler) callbackHolder.task.handler).onResult(result);
	}
}
