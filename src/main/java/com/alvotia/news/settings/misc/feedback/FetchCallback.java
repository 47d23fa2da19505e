/*
 * Takes a successful submit result and hands it to FeedbackDataFetcher.postResultTask, wrapped in
 * a FetchResultDispatchRunnable, for delivery to the task's handler.
 */
package com.alvotia.news.settings.misc.feedback;

import com.xl.basic.network.client.NetworkClient;

public class FetchCallback implements NetworkClient.Callback<FeedbackSubmitResult> {

	public final FeedbackFetchTask task;

	public FetchCallback(FeedbackFetchTask task) {
		this.task = task;
	}

	public void onSuccess(FeedbackSubmitResult r) {
		FeedbackDataFetcher.postResultTask(task.fetcher, new FetchResultDispatchRunnable(this, r));
	}
}
