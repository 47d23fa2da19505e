/*
 * Adapts a Volley failure to the feed-list callback by reducing the error to its message and
 * passing it with a null response. FeedbackResponseListener treats that as a failure and falls
 * back to the cached list, so the handler must be a FeedbackResponseListener.
 */
package com.alvotia.news.settings.misc.feedback;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeedbackVolleyErrorListener implements Response.ErrorListener {

	public final FeedbackDataFetcher.PostCallback handler;

	public FeedbackVolleyErrorListener(FeedbackDataFetcher fetcher, FeedbackDataFetcher.PostCallback handler) {
		this.handler = handler;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String msg = CommonUtils.toErrorInfo(error).errorMsg;
		((FeedbackResponseListener) handler).onResponse(null, msg);
	}
}
