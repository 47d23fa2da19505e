/*
 * Turns a feed-list response into chat items and passes them to FeedbackDataFetcher.dispatchItems.
 * A non-null object is a successful response, and its "data" array is parsed. Null means the
 * request failed; the list is then rebuilt from the JSON array cached in the default preferences,
 * both flags are set true, and msg is carried along.
 */
package com.alvotia.news.settings.misc.feedback;

import android.text.TextUtils;

import com.xl.basic.coreutils.misc.CommonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求意见反馈
 */
public class FeedbackResponseListener implements FeedbackDataFetcher.PostCallback {
	public final FeedbackDataFetcher fetcher;
	public final FeedbackDataFetcher.ChatListCallback callback;

	public FeedbackResponseListener(FeedbackDataFetcher fetcher,
							 FeedbackDataFetcher.ChatListCallback callback) {
		this.fetcher = fetcher;
		this.callback = callback;
	}

	public void onResponse(JSONObject error, String msg) {
		List<FeedbackChatItem> items;
		boolean cache = false;
		boolean time = false;
		// Despite its name, error holds the successful response; the Volley listeners pass null on
		// failure.
		if (error != null) {
			JSONArray data = error.optJSONArray("data");
			items = FeedbackDataFetcher.parseItems(data);
		} else {
			String urlCacheKey = CommonUtils.getDefaultPrefs().a
					.getString("feedback_url_cache_key", "");
			if (!TextUtils.isEmpty(urlCacheKey)) {
				try {
					JSONArray data = new JSONArray(urlCacheKey);
					items = FeedbackDataFetcher.parseItems(data);
				} catch (JSONException e) {
					e.printStackTrace();
					// Unparseable cached JSON is treated like an empty cache, so items become
					// null.
					items = null;
				}
			} else {
				items = null;
			}
			cache = true;
			time = true;
		}
		FeedbackDataFetcher.dispatchItems(fetcher, callback, items, cache, time, msg);
	}

}
