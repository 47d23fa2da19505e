/*
 * Adapts a Volley JSON reply to the feed-list callback, forwarding the whole object only when
 * "ret" is 0.
 */
package com.alvotia.news.settings.misc.feedback;

import com.android.volley.Response;

import org.json.JSONObject;

public class FeedbackVolleyResponseListener implements Response.Listener<JSONObject> {

	public final FeedbackDataFetcher.PostCallback handler;

	public FeedbackVolleyResponseListener(FeedbackDataFetcher fetcher, FeedbackDataFetcher.PostCallback handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(JSONObject response) {
		// A missing "ret" defaults to -1, so such a reply is a failure and only its "msg" is
		// passed on.
		int ret = response.optInt("ret", -1);
		if (ret == 0) {
			((FeedbackResponseListener) handler).onResponse(response, null);
		} else {
			String msg = response.optString("msg");
			((FeedbackResponseListener) handler).onResponse(null, msg);
		}
	}
}
