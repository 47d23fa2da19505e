/*
 * Adapts a Volley failure on a feedback submission. The error becomes a NetworkClient.ErrorInfo
 * and is posted through FeedbackDataFetcher.postSubmitTask as a NetworkErrorRunnable, which ends
 * in the submitting task's result handler. The callback must be a FetchCallback.
 */
package com.alvotia.news.settings.misc.feedback;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xl.basic.network.client.NetworkClient;

public final class VolleyErrorAdapter implements Response.ErrorListener {

	public final NetworkClient.Callback callback;

	public VolleyErrorAdapter(NetworkClient.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		NetworkClient.ErrorInfo errorInfo = CommonUtils.toErrorInfo(error);
		FetchCallback fetchCallback = (FetchCallback) callback;
		FeedbackDataFetcher.postSubmitTask(fetchCallback.task.fetcher,
				new NetworkErrorRunnable(fetchCallback, errorInfo));
	}
}
