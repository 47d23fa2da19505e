/*
 * Sorts a Volley JSON reply to a feedback submission by its "ret" code. A code of 0 goes straight
 * to FetchCallback.onSuccess, and anything else is posted through postSubmitTask as a
 * NetworkErrorRunnable.
 */
package com.alvotia.news.settings.misc.feedback;

import org.json.JSONObject;

import com.android.volley.Response;
import com.xl.basic.network.client.NetworkClient;

public final class VolleyResponseAdapter implements Response.Listener<JSONObject> {

	public final NetworkClient.Callback callback;

	public VolleyResponseAdapter(NetworkClient.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		NetworkClient.ErrorInfo errorInfo;
		if (response == null) {
			// A null body becomes error code -1002 with an empty message and takes the failure
			// branch.
			errorInfo = new NetworkClient.ErrorInfo(-1002, "");
		} else {
			// optInt without a default yields 0 when "ret" is absent, so a reply that lacks it
			// counts as success.
			int ret = response.optInt("ret");
			String msg = response.optString("msg");
			errorInfo = new NetworkClient.ErrorInfo(ret, msg);
		}
		boolean success = errorInfo.errorCode == 0;
		if (success) {
			FeedbackSubmitResult result = new FeedbackSubmitResult(errorInfo.errorCode, errorInfo.errorMsg);
			((FetchCallback) callback).onSuccess(result);
		} else {
			NetworkClient.ErrorInfo error = new NetworkClient.ErrorInfo(errorInfo.errorCode, errorInfo.errorMsg);
			FetchCallback fetchCallback = (FetchCallback) callback;
			FeedbackDataFetcher.postSubmitTask(fetchCallback.task.fetcher,
					new NetworkErrorRunnable(fetchCallback, error));
		}
	}
}
