/*
 * Applies a loaded feed list to the activity on its callback. It inserts the items, shows the
 * message as a toast when asked, and makes sure the list ends with the default tip. The activity
 * must belong to a ChatListLoadCallback, and nothing runs once the page is gone.
 */
package com.alvotia.news.settings.misc.feedback;

import android.text.TextUtils;
import android.widget.Toast;

import com.xl.basic.coreutils.misc.CommonUtils;

import com.alvotia.news.R;

import com.xl.basic.xlui.widget.toast.ToastUtils;

import java.util.List;

public class ListUpdateRunnable implements Runnable {

	public final FeedbackDataFetcher.ChatListCallback callback;
	public final List items;
	public final boolean fromCache;
	public final boolean showToast;
	public final String message;

	public ListUpdateRunnable(FeedbackDataFetcher fetcher,
							  FeedbackDataFetcher.ChatListCallback callback,
							  List items, boolean fromCache, boolean showToast,
							  String message) {
		this.callback = callback;
		this.items = items;
		this.fromCache = fromCache;
		this.showToast = showToast;
		this.message = message;
	}

	@Override
	public void run() {
		ChatListLoadCallback cb = (ChatListLoadCallback) callback;
		// Nothing is done if the activity is destroyed or the CommonUtils.isActivityFinishing check holds.
		if (FeedbackChatListActivity.isPageDestroyed(cb.activity)
				|| CommonUtils.isActivityFinishing(cb.activity)) {
			return;
		}
		// Only freshly fetched lists mark the cache for saving; a list read back from the cache
		// does not.
		if (!fromCache) {
			FeedbackChatListActivity.setNeedCacheSave(cb.activity, true);
		}
		cb.activity.hideEmptyView();
		// Null or empty items leave the list unchanged, but the default tip below is still added
		// if it is missing.
		if (!CommonUtils.isEmpty(items)) {
			FeedbackChatListActivity.insertChatItems(cb.activity, items);
		}
		if (!TextUtils.isEmpty(message) && showToast) {
			ToastUtils
					.showToast(cb.activity, message, Toast.LENGTH_SHORT, 0);
		}
		// The tip is appended when the list is empty or when its last item's content differs from
		// the tip text, so a reload over a list that already ends with the tip adds no duplicate.
		if (FeedbackChatListActivity.getChatItems(cb.activity).size() > 0) {
			if (!cb.activity.getString(R.string.feedback_default_tip).equals(
					((FeedbackChatItem) FeedbackChatListActivity
							.getChatItems(cb.activity)
							.get(FeedbackChatListActivity
									.getChatItems(cb.activity)
									.size() - 1)).content)) {
				FeedbackChatListActivity.addChatItem(cb.activity,
						3, 2,
						cb.activity.getString(R.string.feedback_default_tip));
			}
		} else {
			FeedbackChatListActivity.addChatItem(cb.activity,
					3, 2,
					cb.activity.getString(R.string.feedback_default_tip));
		}
	}
}
